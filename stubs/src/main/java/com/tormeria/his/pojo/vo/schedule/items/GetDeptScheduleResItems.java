// Stand-in for the maker's HIS gateway library: only the members this service calls.
package com.tormeria.his.pojo.vo.schedule.items;

import lombok.Data;

@Data
public class GetDeptScheduleResItems {
    private String deptCode;
    private String deptName;
}
