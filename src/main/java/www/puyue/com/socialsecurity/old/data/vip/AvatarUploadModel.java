package www.puyue.com.socialsecurity.old.data.vip;

import www.puyue.com.socialsecurity.old.data.BaseModel;

/**
 * 默认的更新头像的javabbean类
 *
 */
public class AvatarUploadModel extends BaseModel {
}
