// Stand-in for the maker's card-service client library: only the members this service calls.
package com.tormeria.card.common.vo;

import lombok.Data;

@Data
public class CardDetailsInfoReqVO {
    private String cardId;
    private String channelCode;
}
