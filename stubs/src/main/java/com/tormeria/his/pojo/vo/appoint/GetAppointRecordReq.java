// Stand-in for the maker's HIS gateway library: only the members this service calls.
package com.tormeria.his.pojo.vo.appoint;

import lombok.Data;

@Data
public class GetAppointRecordReq {
    private String startDate;
    private String cardNo;
    private String status;
}
