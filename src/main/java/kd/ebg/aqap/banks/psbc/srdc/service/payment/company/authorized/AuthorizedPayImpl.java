package kd.ebg.aqap.banks.psbc.srdc.service.payment.company.authorized;

import kd.ebg.aqap.banks.psbc.srdc.service.payment.company.CompanyPayImpl;

/**
 * The C001 transfer that waits for a second approval in online banking (网银授权).
 */
public class AuthorizedPayImpl extends CompanyPayImpl {

    @Override
    protected boolean isAuthorized() {
        return true;
    }
}
