// Stand-in, not the real server: plays the doctor-user service (hot departments, the hospital's
// department tree, doctor base info). Answers are BaseResponse computed from the request and the
// hospital, departments and doctors in StandInData.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.StandInData.blank;
import static standin.StandInData.map;
import static standin.StandInData.parse;
import static standin.UserCenterController.fail;
import static standin.UserCenterController.ok;

@RestController
public class DoctorUserController {

    private final StandInData data;

    public DoctorUserController(StandInData data) {
        this.data = data;
    }

    /** A blank organId/organCode matches; a given one must be the hospital's. */
    private boolean ourOrgan(String organId, String organCode) {
        return (blank(organId) || organId.equals(data.hospital.getString("organId")))
                && (blank(organCode) || organCode.equals(data.hospital.getString("organCode")));
    }

    private static JSONObject deptEntity(JSONObject dept) {
        return map("deptCode", dept.getString("deptCode"), "deptName", dept.getString("deptName"));
    }

    @GetMapping("/department/hot")
    public JSONObject hot(@RequestParam(value = "organId", required = false) String organId) {
        List<JSONObject> depts = new ArrayList<>();
        if (ourOrgan(organId, null)) {
            for (JSONObject d : data.list("departments")) {
                if (d.getBooleanValue("hot")) {
                    depts.add(deptEntity(d));
                }
            }
        }
        return ok(depts);
    }

    /** The hospital's departments grouped under their first-level (standard) department. */
    @PostMapping("/department/listOrganDept")
    public JSONObject listOrganDept(@RequestBody(required = false) String raw) {
        JSONObject req = parse(raw);
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        if (ourOrgan(req.getString("organId"), req.getString("organCode"))) {
            for (JSONObject d : data.list("departments")) {
                groups.computeIfAbsent(d.getString("firstStandDeptId"), id -> map("firstStandDeptId", id,
                        "firstStandDeptName", d.getString("firstStandDeptName"), "departmentEntities", new JSONArray()))
                        .getJSONArray("departmentEntities").add(deptEntity(d));
            }
        }
        return ok(new ArrayList<>(groups.values()));
    }

    private JSONObject doctorInfo(String doctorId) {
        for (JSONObject d : data.list("doctors")) {
            if (d.getString("doctorId").equals(doctorId)) {
                return map("xId", Long.valueOf(doctorId), "name", d.getString("docName"), "portrait", d.getString("portrait"),
                        "profession", d.getString("profession"), "gender", d.getString("gender"),
                        "introduction", d.getString("introduction"));
            }
        }
        return null;
    }

    @GetMapping("/doctor/info")
    public JSONObject info(@RequestParam(value = "doctorId", required = false) String doctorId,
                           @RequestParam(value = "organId", required = false) String organId) {
        JSONObject info = ourOrgan(organId, null) ? doctorInfo(doctorId) : null;
        return info == null ? fail("医生不存在") : ok(info);
    }

    /** One DoctorBaseInfoDTO per distinct known doctorId. */
    @PostMapping("/doctor/infoList")
    public JSONObject infoList(@RequestBody(required = false) String raw,
                               @RequestParam(value = "organId", required = false) String organId) {
        List<JSONObject> infos = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        if (ourOrgan(organId, null) && raw != null && !raw.trim().isEmpty()) {
            for (Object id : JSON.parseArray(raw)) {
                JSONObject info = id == null || seen.contains(id.toString()) ? null : doctorInfo(id.toString());
                if (info != null) {
                    seen.add(id.toString());
                    infos.add(info);
                }
            }
        }
        return ok(infos);
    }
}
