// Stand-in for the maker's card-service client library: only the members this service calls.
package com.tormeria.card.common.vo;

import lombok.Data;

@Data
public class CardDetailsInfoRespVO {
    private String cardTypeName;
    private Integer gender;
    private String birth;
    private String credNo;
    private String tel;
}
