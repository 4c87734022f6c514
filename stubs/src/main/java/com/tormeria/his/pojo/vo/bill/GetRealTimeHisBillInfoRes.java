// Stand-in for the maker's HIS gateway library: only the members this service calls.
package com.tormeria.his.pojo.vo.bill;

import java.util.List;
import lombok.Data;

@Data
public class GetRealTimeHisBillInfoRes {
    private List<Object> items;
}
