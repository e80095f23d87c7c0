package com.cytavel.userbundle.ubt;

import com.talrelia.ckubt.event.UBTEvent;

/** Analytics events of the user's lock actions. */
public class UserClickBtnUbtLogValues {

    /** Force lock after repeated lock failures succeeded. */
    public static final UBTEvent MUTI_FAILD_FORCE_LOCK_SUCCESS = new UBTEvent("muti_faild_force_lock_success", "多次锁车失败后强制锁车成功");
    /** Force lock after repeated lock failures failed. */
    public static final UBTEvent MUTI_FAILD_FORCE_LOCK_FAIL = new UBTEvent("muti_faild_force_lock_fail", "多次锁车失败后强制锁车失败");
}
