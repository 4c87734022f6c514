// Stand-in for the maker's HIS gateway library: only the members this service calls.
package com.tormeria.his.pojo.vo.hospitalization;

import com.tormeria.his.pojo.vo.hospitalization.items.GetInpAdmissionResItems;
import java.util.List;
import lombok.Data;

@Data
public class GetInpAdmissionRes {
    private List<GetInpAdmissionResItems> items;
}
