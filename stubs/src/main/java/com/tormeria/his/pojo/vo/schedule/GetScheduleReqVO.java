// Stand-in for the maker's HIS gateway library: only the members this service calls.
package com.tormeria.his.pojo.vo.schedule;

import lombok.Data;

@Data
public class GetScheduleReqVO {
    private String bgDate;
    private String edDate;
    private String locCode;
    private String docCode;
}
