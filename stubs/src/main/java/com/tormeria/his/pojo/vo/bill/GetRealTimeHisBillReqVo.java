// Stand-in for the maker's HIS gateway library: only the members this service calls.
package com.tormeria.his.pojo.vo.bill;

import lombok.Data;

@Data
public class GetRealTimeHisBillReqVo {
    private String cardNo;
    private String orderid;
    private String transType;
}
