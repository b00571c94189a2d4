// Stand-in for the bank-gateway platform, which can't be had here.
package kd.ebg.egf.common.framework.lang;

import kd.bos.dataentity.resource.ResManager;

public record MultiLangEnumBridge(String description, String key, String project) {
    @Override
    public String toString() {
        return ResManager.loadKDString(description, key, project);
    }
}
