// Stand-in for the maker's HIS gateway library: only the members this service calls.
package com.tormeria.his.pojo.vo.appoint;

import lombok.Data;

@Data
public class DayRegisterMsg {
    private String orderid;
    private String payment;
    private String success;
    private String posid;
    private String accdate;
    private String businessCode;
}
