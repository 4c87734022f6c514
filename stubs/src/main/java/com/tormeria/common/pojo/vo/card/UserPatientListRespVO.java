// Stand-in for the maker's common library: only the members this service calls.
package com.tormeria.common.pojo.vo.card;

import java.util.List;
import lombok.Data;

@Data
public class UserPatientListRespVO {
    private List<UserCardListRespVO> userCardListRespVOS;
}
