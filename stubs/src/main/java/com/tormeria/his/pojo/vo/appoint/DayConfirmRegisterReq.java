// Stand-in for the maker's HIS gateway library: only the members this service calls.
package com.tormeria.his.pojo.vo.appoint;

import lombok.Data;

@Data
public class DayConfirmRegisterReq {
    private String cardNo;
    private String rbasId;
    private String timeArrangeId;
    private String flowNo;
}
