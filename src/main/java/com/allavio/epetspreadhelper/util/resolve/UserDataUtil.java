/*
 * Records a login result. When status is "1" it saves the current user, then updates the matching
 * saved account or inserts a new one. A match is found by decrypting the user id and comparing it
 * with the stored labels.
 */
package com.allavio.epetspreadhelper.util.resolve;

import android.util.Log;

import com.allavio.epetspreadhelper.entity.login.EntityUserInfo;
import com.allavio.epetspreadhelper.entity.system.EntityLabelKeyInfo;
import com.allavio.epetspreadhelper.util.SharePrefenceUtil;
import com.allavio.epetspreadhelper.util.pwd.AESHelper;
import com.allavio.epetspreadhelper.util.sql.SqlDataManager;
import com.allavio.epetspreadhelper.util.sql.SqlManagers;

import java.util.List;

public class UserDataUtil {
    public static boolean setLoginResult(String userid,String pwd, String status){
        boolean result;
        // This runs before the status check, so the logged-in flag is set even when the method
        // returns false.
        SharePrefenceUtil.defaultCenter().setLogoState(true);
        if (status.equals("1")){
            SharePrefenceUtil.defaultCenter().setCurrentUser(userid,pwd);
            List<EntityLabelKeyInfo> entityUserInfos = SqlDataManager.findUserInfo();
            // The stored labels are compared with the decrypted id, while the update and the
            // insert receive the id as passed in.
            if (isTheSameName(entityUserInfos,AESHelper.Decrypt(userid))){
                SqlDataManager.updateUserInfo(userid,pwd);
                Log.w("print", "true:");
            }else {
                SqlManagers.getInstance().insertUser1(new EntityUserInfo(userid, pwd));
                Log.w("print", "false:");
            }
            result=true;
        }else {
            result=false;
        }
        return result;
    }

    public static boolean isTheSameName(List<EntityLabelKeyInfo> entityUserInfos,String userid){
        boolean isTheSame;
        // Matches a label exactly and case-sensitively, and an empty list returns false. For
        // example, labels [a, b] with userid b return true at index 1.
        for (int i=0;i<entityUserInfos.size();i++){
            if (entityUserInfos.get(i).getLabel().equals(userid)){
                isTheSame=true;
                return isTheSame;
            }
        }
        return false;
    }
}
