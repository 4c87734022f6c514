// Stand-in for the maker's doctor-user API library: only the members this service calls.
package com.doctoruser.api.pojo.base.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class DoctorBaseInfoDTO {
    private Long xId;
    private String portrait;
    private String profession;
    private String gender;
    private String introduction;

    @JsonProperty("xId")
    public Long getXId() {
        return xId;
    }

    @JsonProperty("xId")
    public void setXId(Long xId) {
        this.xId = xId;
    }
}
