/*
 * Runs account requests on a background task: register, login, password recovery or change, phone
 * verification codes and account rename. Each public method stores its arguments in fields, sets
 * doType and calls execute(true). doInbackground then switches on doType and passes the server
 * response to update. After a successful login or rename, saveUserInfo writes the user into the
 * application singleton, SharedPreferences and the analytics agent.
 */
package net.dravator.temp.action;

import android.content.Context;

import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.StatusModel;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.bean.UserModelList;
import net.dravator.temp.data.HttpRequestHelper;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.file.SharedPreferencesDao;

import org.xinhua.analytics.analytics.AnalyticsAgent;

/**
 * 用户相关操作
 */
public class UserAction extends BaseAction {
	
	
	public static final int REGISTER = 1;//注册
	public static final int LOGIN = 2;//登录
	public static final int FIND_PWD = 3;//邮箱找回密码
	public static final int UPDATE_PWD = 4;//修改密码
	public static final int GET_CHECK_CODE = 5;//获取手机验证码
	public static final int CHECK_CODE = 6;//校验手机验证码
	public static final int REGISTER_PHONE = 7;//手机注册
	public static final int FIND_PWD_PHONE = 8;//手机找回密码
	private static final int UPDATE_ACCOUNT =9;//登录之后，修改或添加账户信息
	/**
	 * Selects the branch in doInbackground. The initial 0 matches no case, so running the task
	 * before any public method sends no request and never calls update.
	 */
	public int doType = 0;
	private String userName;
	private String email;
	private String pwd;
	private String phone;
	private String oldPwd;
	private String newPwd;
	/**
	 * Passed unchanged to getCheckCode; the values it may take are chosen by callers.
	 */
	public int captchaType = 0;//验证类型
	private String code;
	
	
	public UserAction(Context context) {
		super(context);
	}

	/**
	 * 注册
	 * @param userName
	 * @param pwd
	 * @param email
	 */
	public void register(String userName,String pwd,String email){
		this.userName = userName;
		this.email = email;
		this.pwd = pwd;
		this.doType = REGISTER;
		execute(true);
	}
	
	/**
	 * 手机注册
	 * @param userName
	 * @param pwd
	 * @param phone
	 */
	public void registerPhone(String userName,String pwd,String phone){
		this.userName = userName;
		this.phone = phone;
		this.pwd=pwd;
		this.doType = REGISTER_PHONE;
		execute(true);
	}
	
	/**
	 * 登录
	 * @param userName
	 * @param pwd
	 */
	public void login(String userName,String pwd){
		this.userName = userName;
		this.pwd = pwd;
		this.doType = LOGIN;
		execute(true);
	}
	
	/**
	 * 根据邮箱找回密码
	 * @param email
	 */
	public void findPwd(String email){
		this.email = email;
		this.doType = FIND_PWD;
		execute(true);
	}
	
	/**
	 * 手机找回密码
	 * @param phone
	 * @param newPwd
	 */
	public void findPwdPhone(String phone,String newPwd){
		this.phone = phone;
		this.newPwd = newPwd;
		this.doType = FIND_PWD_PHONE;
		execute(true);
	}
	
	/**
	 * 修改密码
	 * @param userId
	 * @param oldPwd
	 * @param newPwd
	 */
	public void updatePwd(int userId,String oldPwd,String newPwd){
		// userId is not stored, so the request carries only the old and new password.
		this.oldPwd = oldPwd;
		this.newPwd = newPwd;
		this.doType = UPDATE_PWD;
		execute(true);
	}
	
	/**
	 * 获取手机验证码
	 * @param phone
	 */
	public void getCode(String phone,int captchaType){
		this.phone = phone;
		this.captchaType = captchaType;
		this.doType = GET_CHECK_CODE;
		execute(true);
	}
	
	/**
	 * 校验手机验证码
	 * @param phone
	 */
	public void checkCode(String phone,String code){
		this.phone = phone;
		this.code = code;
		this.doType = CHECK_CODE;
		execute(true);
	}
	
	/**
	 * 登录之后，添加/修改账户信息
	 * @param account
	 */
	public void updateAccount(String account){
		// The new account name goes into userName so the success branch can copy it onto the
		// current user.
		this.userName = account;
		this.doType=UPDATE_ACCOUNT;
		execute(true);
	}
	
	@Override
	protected void doInbackground() {
		switch (doType) {
		case REGISTER:
			update(HttpRequestHelper.register(userName, pwd,email));
			break;
		case REGISTER_PHONE:
			update(HttpRequestHelper.registerByPhone(userName, pwd, phone));
			
			break;
		case LOGIN:
			UserModelList entity = HttpRequestHelper.login(userName, pwd);
			// The user is saved only when both the response and its data are present. update still
			// receives entity, even when it is null.
			if(entity!=null && entity.getData() != null){
				saveUserInfo(entity.getData());
			}
			update(entity);
			break;
		case FIND_PWD:
			update(HttpRequestHelper.findPwd(email));
			break;
		case FIND_PWD_PHONE:
			update(HttpRequestHelper.findPwdPhone(phone, newPwd));
			break;
		case UPDATE_PWD:
			update(HttpRequestHelper.updatePwd(oldPwd, newPwd));
			break;
		case GET_CHECK_CODE:
			update(HttpRequestHelper.getCheckCode(captchaType, phone));
			break;
		case CHECK_CODE:
			update(HttpRequestHelper.checkCode(phone, code));
			break;
		case UPDATE_ACCOUNT:
			StatusModel accountResult=HttpRequestHelper.updateAccount(userName);
			update(accountResult);
			// The local user is renamed only when the status equals STATE_SUCCESS. This branch
			// needs a current user model in UIApplication, since u is used without a null check.
			if(accountResult!=null&&accountResult.getStatus()==TempHttpParams.STATE_SUCCESS){
				UserModel u=UIApplication.getInstance().getUserModel();
				u.setUserName(userName);
				UIApplication.getInstance().setUserModel(u);
				saveUserInfo(u);
			}
		default:
			break;
		}
	}
	
	/**
	 * Ignores null. Otherwise it raises UIApplication.isUserUpdate, replaces the in-memory user,
	 * and writes id, name, email, level and head image URL to SharedPreferences.
	 */
	public void saveUserInfo(UserModel u){
		if (u!=null) {
			UIApplication.isUserUpdate = true;
			UIApplication.application.setUserModel(u);
			SharedPreferencesDao.saveUserId(context, u.getUserId());
			SharedPreferencesDao.saveUserName(context, u.getUserName());
			SharedPreferencesDao.saveUserEmail(context, u.getEmail());
			SharedPreferencesDao.saveUserLevel(context, u.getLevel());
			SharedPreferencesDao.saveUserHead(context,u.getImgUrl());
			//保存用户id和用户名称
			AnalyticsAgent.setUserId(context, u.getUserId()+"");
			AnalyticsAgent.setUserName(context, u.getUserName());
		}
	}
}
