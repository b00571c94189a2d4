// Stand-in for the bank-gateway platform, which can't be had here.
package kd.ebg.egf.common.framework.communication;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Data;

@Data
public class ConnectionFactory {
    private String uri;
    private final Map<String, String> httpHeaders = new LinkedHashMap<>();

    public void setHttpHeader(String name, String value) {
        httpHeaders.put(name, value);
    }
}
