// Stand-in for the maker's HIS gateway library: only the members this service calls.
package com.tormeria.his.pojo.vo.schedule.items;

import lombok.Data;

@Data
public class TimeArrangeItems {
    private String timeArrangeId;
    private String startTime;
    private String endTime;
    private Integer startNo;
    private Integer endNo;
    private String bookedNos;
}
