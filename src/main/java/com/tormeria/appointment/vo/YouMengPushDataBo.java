package com.tormeria.appointment.vo;

import lombok.Data;

/**
 * 友盟APP消息推送内容，sent as JSON to the push centre by PushInfoManagerUtils.youmengPushDataByUserId.
 */
@Data
public class YouMengPushDataBo {
}
