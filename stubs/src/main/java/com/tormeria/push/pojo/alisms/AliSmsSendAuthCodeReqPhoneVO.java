// Stand-in for the maker's push library: only the members this service calls.
package com.tormeria.push.pojo.alisms;

import lombok.Data;

@Data
public class AliSmsSendAuthCodeReqPhoneVO {
}
