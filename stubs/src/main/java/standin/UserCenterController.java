// Stand-in, not the real server: plays the user centre (a user's patients and cards, WeChat binding,
// last login device) and the card service (card details). Answers are BaseResponse
// {code "1"/"0", msg, errCode, data} computed from the request and the users in StandInData.
package standin;

import com.alibaba.fastjson.JSONObject;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

import java.util.ArrayList;
import java.util.List;

import static standin.StandInData.map;
import static standin.StandInData.parse;

@RestController
public class UserCenterController {

    private final StandInData data;

    public UserCenterController(StandInData data) {
        this.data = data;
    }

    static JSONObject ok(Object body) {
        return map("code", "1", "msg", "成功", "errCode", null, "data", body);
    }

    static JSONObject fail(String msg) {
        return map("code", "0", "msg", msg, "errCode", null, "data", null);
    }

    /** Patients of a user, each with its cards. */
    @PostMapping("/usercenter/card/getUserCardList")
    public JSONObject getUserCardList(@RequestBody(required = false) String raw) {
        JSONObject user = data.user(parse(raw).getString("userId"));
        List<JSONObject> patients = new ArrayList<>();
        if (user != null) {
            for (Object o : user.getJSONArray("patients")) {
                JSONObject p = (JSONObject) o;
                List<JSONObject> cards = new ArrayList<>();
                for (Object c : p.getJSONArray("cards")) {
                    JSONObject card = (JSONObject) c;
                    cards.add(map("cardId", card.getString("cardId"), "cardNo", card.getString("cardNo"),
                            "cardTypeName", card.getString("cardTypeName")));
                }
                patients.add(map("patientId", p.getString("patientId"), "patientName", p.getString("patientName"),
                        "userCardListRespVOS", cards));
            }
        }
        return ok(patients);
    }

    /** The user's WeChat openid; data is null when the user has no WeChat binding. */
    @PostMapping("/usercenter/nodeAccount/getWxAuthByCondition")
    public JSONObject getWxAuthByCondition(@RequestBody(required = false) String raw) {
        JSONObject user = data.user(parse(raw).getString("userId"));
        if (user == null || user.getString("wxOpenid") == null) {
            return ok(null);
        }
        return ok(map("userId", user.getString("userId"), "wxOpenid", user.getString("wxOpenid")));
    }

    /** The user's last login device; data is null when the user never logged in from the app. */
    @PostMapping("/usercenter/user/getUserLastLoginDevice")
    public JSONObject getUserLastLoginDevice(@RequestBody(required = false) String raw) {
        JSONObject user = data.user(parse(raw).getString("userId"));
        if (user == null || user.getString("deviceNumber") == null) {
            return ok(null);
        }
        return ok(map("userId", user.getString("userId"), "deviceNumber", user.getString("deviceNumber")));
    }

    /** Card details by cardId. */
    @PostMapping("/card/getCardDetail")
    public JSONObject getCardDetail(@RequestBody(required = false) String raw) {
        JSONObject card = data.card(parse(raw).getString("cardId"));
        if (card == null) {
            return fail("就诊卡不存在");
        }
        return ok(map("cardId", card.getString("cardId"), "cardNo", card.getString("cardNo"),
                "cardTypeName", card.getString("cardTypeName"), "patientName", card.getString("name"),
                "gender", card.getInteger("gender"), "birth", card.getString("birth"),
                "credNo", card.getString("idCard"), "tel", card.getString("phone")));
    }
}
