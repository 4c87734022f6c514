// Stand-in for the maker's HIS gateway library: only the members this service calls.
package com.tormeria.his.pojo.vo.schedule.items;

import java.util.List;
import lombok.Data;

@Data
public class GetScheduleResItems {
    private String scheduleId;
    private Integer scheduleType;
    private String admDate;
    private String admTimeRange;
    private String hospitalArea;
    private String hospitalAreaCode;
    private String docCode;
    private String docName;
    private String locCode;
    private String locName;
    private String regFee;
    private String diagFee;
    private String regTitleCode;
    private String regTitleName;
    private String scheduleLevelCode;
    private String scheduleLevelName;
    private String locTypeCode;
    private String locTypeName;
    private String admLocation;
    private Integer regAvailable;
    private Integer regTotal;
    private String appStartNo;
    private String scheduleStatus;
    private String replaceScheduleId;
    private Integer isTimeArrange;
    private String isAppend;
    private List<TimeArrangeItems> timeArrangeItems;
}
