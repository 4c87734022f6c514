// Stand-in for the maker's HIS gateway library: only the members this service calls.
package com.tormeria.his.pojo.vo.appoint;

import lombok.Data;

@Data
public class DayRegisterRes {
    private String appointId;
    private String admitTimeRange;
    private String takeAddress;
    private String takeTime;
    private String no;
    private String receiptId;
}
