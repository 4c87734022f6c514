// Stand-in for the maker's HIS gateway library: only the members this service calls.
package com.tormeria.his.pojo.vo.appoint;

import java.util.List;
import lombok.Data;

@Data
public class ConfirmRegisterRes {
    private List<Object> items;
    private String appointId;
    private String takeAddress;
    private String takeTime;
    private String admitTimeRange;
    private String no;
}
