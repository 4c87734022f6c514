// Stand-in for the maker's common library: only the members this service calls.
package com.tormeria.common.pojo.vo.card;

import lombok.Data;

@Data
public class UserCardListRespVO {
    private String cardId;
}
