// Stand-in for the maker's HIS gateway library: only the members this service calls.
package com.tormeria.his.pojo.vo.appoint;

import lombok.Data;

@Data
public class DayRegisterReq {
    private String timeArrangeId;
    private String admNo;
    private String cardNo;
    private String payChannel;
    private String flowNo;
    private String rbasId;
    private String regFee;
    private DayRegisterMsg respMsg;
}
