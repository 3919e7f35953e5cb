/*
 * Static helpers that build the token and verification-code requests as Observables without
 * subscribing to them. The register presenter chains them, feeding the token from the first into
 * the second.
 */
package ralvonia.com.login.ui.presenter;

import cn.ralvonia.api.utils.DeviceUtil;
import cn.ralvonia.api.utils.SignUtils;

import com.ralvonia.core.context.ContextManager;

import java.util.TreeMap;

import ralvonia.com.login.model.UserToken;
import ralvonia.com.login.model.UserVerificationCode;
import ralvonia.com.login.net.core.ModelErrorTransfer;
import ralvonia.com.login.net.service.UserHostService;

import rx.Observable;

/**
 * 功能：UserToken获取类
 */
public class UserTokenPresenter {
    /**
     * desc: 获取Token的observable
     */
    public static Observable<UserToken> getToken(){
        return UserHostService.getHostApi().getToken()
                .map(new ModelErrorTransfer<UserToken>());
    }

    /**
     * des：根据Token获取验证码
     */
    public static Observable<UserVerificationCode> getValidateCodeByToken(String phone, String token,String codeType){
        // The value from getUniqueId serves as nonStr and is sent both as a request parameter and
        // inside the signed map.
        String nonStr = DeviceUtil.getInstance(ContextManager.getContext()).getUniqueId();
        // A TreeMap keeps its keys sorted, so createSign sees them in the order nonStr, phone,
        // token. codeType is sent with the request but is not part of the signed map.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("phone", phone);
        treeMap.put("token", token);
        treeMap.put("nonStr", nonStr);
        String sign = SignUtils.createSign(treeMap, "YOUR_CODE_SIGN_KEY");
        return UserHostService.getHostApi().getValidateCodeByToken(phone, token,codeType,nonStr, sign)
                .map(new ModelErrorTransfer<UserVerificationCode>());
    }
}
