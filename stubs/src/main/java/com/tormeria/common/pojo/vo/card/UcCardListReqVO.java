// Stand-in for the maker's common library: only the members this service calls.
package com.tormeria.common.pojo.vo.card;

import lombok.Data;

@Data
public class UcCardListReqVO {
    private String userId;
    private String organCode;
    private String appCode;
    private String channelCode;
}
