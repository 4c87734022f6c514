// Stand-in for the maker's HIS gateway library: only the members this service calls.
package com.tormeria.his.pojo.vo.schedule;

import lombok.Data;

@Data
public class GetDeptScheduleReqVO {
    private String bgDate;
    private String edDate;
}
