// Stand-in for the maker's HIS gateway library: only the members this service calls.
package com.tormeria.his.pojo.vo.appoint;

import java.util.List;
import lombok.Data;

@Data
public class GetAppointRecordRes {
    private List<AppointRecordItem> items;
}
