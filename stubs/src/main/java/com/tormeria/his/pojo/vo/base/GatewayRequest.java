// Stand-in for the maker's HIS gateway library: only the members this service calls.
package com.tormeria.his.pojo.vo.base;

import lombok.Data;

@Data
public class GatewayRequest<T> {
    private T body;
    private String channel;
    private String channelName;
    private String organCode;
    private String keyWord;
    private String transactionId;
}
