package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * Part of the stand-in API server (see ApiServer): the account actions (user/*) over the seed's
 * "users" and what the app changed since (registrations, passwords, names, avatars). A phone code
 * is generated per phone with its captchaType (1 register, 2 reset), kept in memory and printed to
 * the server log (no text message is sent); registering or resetting by phone needs the code
 * checked by user/checkcode. The signed-in user is the one whose id comes as clientToken.
 * Avatars: general/GetPicServer starts (once) an FTP server (Apache FtpServer) on loopback and
 * returns its details DES-encrypted with the server's key (ApiServer.desKey, Base64);
 * User/EditAvatar serves the uploaded file back under /upload and makes it the user's imgUrl.
 */
public class AccountApi {

	private static final String PIC_SERVER_ID = "1";
	private static final String PIC_DIR = "/avatar";

	/** A code sent to a phone: its captchaType and whether user/checkcode accepted it. */
	private static class Code {
		String code;
		int type;
		boolean checked;
	}

	private final ApiServer server;
	private final JsonArray users;
	private final Map<String, Code> codes = new HashMap<String, Code>();
	private final SecureRandom random = new SecureRandom();
	private File ftpRoot;
	private String ftpPwd;
	private int ftpPort;

	private AccountApi(ApiServer server) {
		this.server = server;
		users = server.section("users");
	}

	public static void register(ApiServer server) {
		AccountApi api = new AccountApi(server);
		server.on("/api/user/getcode", api::getCode);
		server.on("/api/user/checkcode", api::checkCode);
		server.on("/api/user/RegByPhone", api::regByPhone);
		server.on("/api/user/Reg", api::reg);
		server.on("/api/user/Login", api::login);
		server.on("/api/user/ResetPwd", api::resetPwd);
		server.on("/api/user/EditPwdByPhone", api::editPwdByPhone);
		server.on("/api/user/EditPwd", api::editPwd);
		server.on("/api/user/SaveName", api::saveName);
		server.on("/api/general/GetPicServer", api::getPicServer);
		server.on("/api/User/EditAvatar", api::editAvatar);
	}

	private JsonElement getCode(ApiServer.Request r) {
		String phone = r.param("phone");
		int type = r.intParam("captchaType", 0);
		if (phone.isEmpty() || (type != 1 && type != 2)) {
			return ApiServer.status(1001, "非法参数");
		}
		if (type == 1 && find("phone", phone) != null) {
			return ApiServer.status(3002, "该手机号已注册");
		}
		if (type == 2 && find("phone", phone) == null) {
			return ApiServer.status(4004, "该手机号尚未注册");
		}
		Code code = new Code();
		code.code = String.format("%06d", random.nextInt(1000000));
		code.type = type;
		codes.put(phone, code);
		System.out.println("[account] code for " + phone + " (captchaType " + type + "): " + code.code);
		return ApiServer.status(2002, "验证码已发送");
	}

	private JsonElement checkCode(ApiServer.Request r) {
		Code code = codes.get(r.param("phone"));
		if (code == null || !code.code.equals(r.param("code"))) {
			return ApiServer.status(2001, "验证码错误");
		}
		code.checked = true;
		return ApiServer.status(2002, "验证通过");
	}

	private JsonElement regByPhone(ApiServer.Request r) {
		String phone = r.param("phone");
		if (r.param("userName").isEmpty() || r.param("pwd").isEmpty() || phone.isEmpty()) {
			return ApiServer.status(1001, "非法参数");
		}
		if (find("phone", phone) != null) {
			return ApiServer.status(3002, "该手机号码已注册");
		}
		if (!checked(phone, 1)) {
			return ApiServer.status(2001, "请先验证手机号");
		}
		codes.remove(phone);
		addUser(r.param("userName"), r.param("pwd"), phone, "");
		return ApiServer.status(2002, "注册成功");
	}

	private JsonElement reg(ApiServer.Request r) {
		if (r.param("userName").isEmpty() || r.param("pwd").isEmpty() || r.param("email").isEmpty()) {
			return ApiServer.status(1001, "非法参数");
		}
		if (find("userName", r.param("userName")) != null) {
			return ApiServer.status(3002, "该用户名已注册");
		}
		if (find("email", r.param("email")) != null) {
			return ApiServer.status(3001, "该邮箱已注册");
		}
		addUser(r.param("userName"), r.param("pwd"), "", r.param("email"));
		return ApiServer.status(2002, "注册成功");
	}

	/** userName is the user's name or phone. */
	private JsonElement login(ApiServer.Request r) {
		JsonObject user = find("userName", r.param("userName"));
		if (user == null) {
			user = find("phone", r.param("userName"));
		}
		if (user == null || !r.param("pwd").equals(user.get("pwd").getAsString())) {
			return ApiServer.envelope(2001, "用户名或密码错误", JsonNull.INSTANCE);
		}
		return ApiServer.envelope(2002, "登录成功", model(user));
	}

	/** The new password would go by mail; here it goes to the server log. */
	private JsonElement resetPwd(ApiServer.Request r) {
		JsonObject user = find("email", r.param("email"));
		if (user == null) {
			return ApiServer.status(4004, "该邮箱尚未注册");
		}
		String pwd = String.format("%06d", random.nextInt(1000000));
		user.addProperty("pwd", pwd);
		System.out.println("[account] new password for " + r.param("email") + ": " + pwd);
		return ApiServer.status(2002, "新密码已发送到您的邮箱");
	}

	private JsonElement editPwdByPhone(ApiServer.Request r) {
		String phone = r.param("phone");
		JsonObject user = find("phone", phone);
		if (user == null) {
			return ApiServer.status(4004, "该手机号尚未注册");
		}
		if (r.param("newPwd").isEmpty()) {
			return ApiServer.status(1001, "非法参数");
		}
		if (!checked(phone, 2)) {
			return ApiServer.status(2001, "请先验证手机号");
		}
		codes.remove(phone);
		user.addProperty("pwd", r.param("newPwd"));
		return ApiServer.status(2002, "密码已重置");
	}

	private JsonElement editPwd(ApiServer.Request r) {
		JsonObject user = find("userId", r.userId);
		if (user == null) {
			return ApiServer.status(2001, "请先登录");
		}
		if (!r.param("oldPwd").equals(user.get("pwd").getAsString())) {
			return ApiServer.status(4003, "原密码不正确");
		}
		if (r.param("newPwd").isEmpty()) {
			return ApiServer.status(1001, "非法参数");
		}
		user.addProperty("pwd", r.param("newPwd"));
		return ApiServer.status(2002, "密码修改成功");
	}

	private JsonElement saveName(ApiServer.Request r) {
		JsonObject user = find("userId", r.userId);
		if (user == null) {
			return ApiServer.status(2001, "请先登录");
		}
		if (r.param("userName").isEmpty()) {
			return ApiServer.status(1001, "请输入昵称");
		}
		user.addProperty("userName", r.param("userName"));
		return ApiServer.status(2002, "昵称修改成功");
	}

	/** The FTP server of the avatars; all but id DES-encrypted. */
	private JsonElement getPicServer(ApiServer.Request r) throws Exception {
		if (ftpRoot == null) {
			startFtp();
		}
		JsonObject info = new JsonObject();
		info.addProperty("id", PIC_SERVER_ID);
		info.addProperty("path", des(PIC_DIR));
		info.addProperty("ip", des("127.0.0.1"));
		info.addProperty("port", des("" + ftpPort));
		info.addProperty("userName", des("upload"));
		info.addProperty("userPwd", des(ftpPwd));
		return ApiServer.ok(info);
	}

	/** imgUrl: the uploaded file's path under the picture server's path. */
	private JsonElement editAvatar(ApiServer.Request r) throws Exception {
		JsonObject user = find("userId", r.userId);
		if (user == null) {
			return ApiServer.envelope(2001, "请先登录", JsonNull.INSTANCE);
		}
		String path = PIC_DIR + r.param("imgUrl");
		File file = ftpRoot == null ? null : new File(ftpRoot, path).getCanonicalFile();
		if (!PIC_SERVER_ID.equals(r.param("serverId")) || file == null || !file.isFile()
				|| !file.getPath().startsWith(ftpRoot.getCanonicalPath())) {
			return ApiServer.envelope(2001, "头像文件不存在", JsonNull.INSTANCE);
		}
		server.putFile("/upload" + path, Files.readAllBytes(file.toPath()));
		user.addProperty("imgUrl", server.base() + "/upload" + path);
		return ApiServer.envelope(2002, "头像修改成功", model(user));
	}

	private void startFtp() throws Exception {
		ftpRoot = Files.createTempDirectory("ftp").toFile();
		ftpPwd = Long.toHexString(random.nextLong());
		BaseUser user = new BaseUser();
		user.setName("upload");
		user.setPassword(ftpPwd);
		user.setHomeDirectory(ftpRoot.getPath());
		user.setAuthorities(Collections.singletonList(new WritePermission()));
		UserManager userManager = new PropertiesUserManagerFactory().createUserManager();
		userManager.save(user);
		DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
		data.setPassiveAddress("127.0.0.1");
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(0);
		listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
		FtpServerFactory factory = new FtpServerFactory();
		factory.addListener("default", listener.createListener());
		factory.setUserManager(userManager);
		final FtpServer ftp = factory.createServer();
		ftp.start();
		server.onStop(new Runnable() {
			@Override
			public void run() {
				ftp.stop();
			}
		});
		ftpPort = factory.getListener("default").getPort();
		System.out.println("[account] FTP server at 127.0.0.1:" + ftpPort + ", files in " + ftpRoot);
	}

	private String des(String text) throws Exception {
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
				.generateSecret(new DESKeySpec(server.desKey.getBytes("UTF-8"))));
		return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes("UTF-8")));
	}

	private boolean checked(String phone, int type) {
		Code code = codes.get(phone);
		return code != null && code.checked && code.type == type;
	}

	private JsonObject find(String field, String value) {
		for (JsonElement element : users) {
			JsonObject user = element.getAsJsonObject();
			if (!value.isEmpty() && user.has(field) && value.equals(user.get(field).getAsString())) {
				return user;
			}
		}
		return null;
	}

	private void addUser(String userName, String pwd, String phone, String email) {
		int id = 0;
		for (JsonElement element : users) {
			id = Math.max(id, element.getAsJsonObject().get("userId").getAsInt());
		}
		JsonObject user = new JsonObject();
		user.addProperty("userId", id + 1);
		user.addProperty("userName", userName);
		user.addProperty("pwd", pwd);
		user.addProperty("phone", phone);
		user.addProperty("email", email);
		user.addProperty("level", 1);
		user.addProperty("imgUrl", "");
		users.add(user);
	}

	/** The user as the app's UserModel, without password and phone. */
	private static JsonObject model(JsonObject user) {
		JsonObject model = user.deepCopy();
		model.remove("pwd");
		model.remove("phone");
		return model;
	}
}
