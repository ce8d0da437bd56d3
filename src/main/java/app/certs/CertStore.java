/*
 * Keeps PEM certificates as text files under the app's files directory, in certs/embed,
 * certs/system and certs/user plus a root.ca file, each stored file named by the MD5 hex of its
 * content. Embedded and server-sent certificates arrive as signed JWTs whose "key" claim carries
 * the Base64 of the PEM text, and validateToken checks them. Embedded tokens are checked against
 * the app's own signing certificate. Server tokens are checked against the hmdr.crt asset, itself
 * a token checked the same way. Delivery records live in a protobuf MessageList file,
 * certs/db/cert_message_local_store: handleMessages appends to it, and syncCerts marks entries
 * server-read once the report gets a 200 reply.
 */
package app.certs;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import com.google.protobuf.Internal;
import com.norsavia.dpc.activity.BaseActivity;
import com.norsavia.dpc.common.NorsaVia;

import app.protocol.DeliveryStatus;
import app.protocol.MessageList;
import app.protocol.NotificationMessage;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.text.ParseException;
import java.util.ArrayList;

import app.remote.RemoteControl;

import com.nimbusds.jose.util.StandardCharset;

import app.device.ActivityUtils;
import app.device.PolicyHelper;

import com.nimbusds.jwt.SignedJWT;

import app.log.Logger;

import com.nimbusds.jose.crypto.RSASSAVerifier;

import com.nimbusds.jose.util.Base64;

public final class CertStore {

	/**
	 * Set by getInstance on its first call and returned unchanged afterwards.
	 */
	public static CertStore instance = null;

	public static CertStore getInstance() {
		if (instance == null) {
			instance = new CertStore();
		}
		return instance;
	}

	/**
	 * Unpacks each asset under certs/ as a token verified against the app's signing certificate,
	 * and writes its PEM to certs/embed. Invalid tokens are skipped. An IOException from opening
	 * an asset propagates to the caller.
	 */
	public static void saveEmbedCerts(Context context) throws IOException {
		File certsRootPath = new File(context.getFilesDir(), "/certs/embed/");
		if (!certsRootPath.exists()) {
			// The mkdirs result is only logged, not checked.
			Logger.info("make root path %s", certsRootPath.mkdirs());
		}
		AssetManager assets = context.getAssets();
		if (assets == null) {
			Logger.debug("access to null assets, return");
			return;
		}
		String[] certs = assets.list("certs");
		if (certs != null) {
			int saveCount = 0;
			for (String item : certs) {
				String fullItem = "certs/" + item;

				InputStream objStream;
				objStream = context.getAssets().open(fullItem);

				// The whole asset is read in one call, with the buffer sized by available().
				byte[] buffer = new byte[objStream.available()];
				//noinspection ResultOfMethodCallIgnored
				objStream.read(buffer);
				objStream.close();

				String rawCert = new String(buffer, StandardCharsets.UTF_8);
				// With signed=true the token must verify against the app's signing certificate;
				// null means the asset is skipped.
				String cert = validateToken(context, rawCert, true);
				if (cert != null) {
					// The name is the digest of the PEM text, so the same certificate shipped
					// twice maps to one file and is written once.
					String certFileName = ActivityUtils.md5HexOfString(cert);

					File certFile = new File(certsRootPath, certFileName);
					boolean needSave = true;

					if (certFile.exists() && certFile.length() > 0) {
						String existCertFileContent = ActivityUtils.readFileText(certFile);
						// The file name already equals this digest, so differing digests mean the
						// stored content no longer matches its name; the file is then rewritten.
						if (ActivityUtils.md5HexOfString(existCertFileContent).equals(ActivityUtils.md5HexOfString(cert))) {
							needSave = false;
						}
					}

					if (needSave) {
						ActivityUtils.writeTextFile(certFile, cert);
						saveCount++;
					}
				}
			}
			Logger.info("save %s embed cert.", saveCount);
		}
	}

	/**
	 * Expects a body shaped "hmdr." + Base64 token + ".hmdr" and strips those markers wherever
	 * they occur. It decodes the token and verifies it against the hmdr.crt certificate. Returns
	 * false only when validation fails.
	 */
	public static boolean storeSystemCert(Context context, NotificationMessage model) {
		String tokenCert = model.getBody()
				.replace("hmdr.", "")
				.replace(".hmdr", "");

		Base64 certsData = new Base64(tokenCert);

		String decodedTokenCert = new String(certsData.decode(), StandardCharset.UTF_8);

		File certsRootPath = new File(context.getFilesDir(), "/certs/system/");
		if (!certsRootPath.exists()) {
			Logger.info("make system root path %s", certsRootPath.mkdirs());
		}

		// signed=false selects the hmdr.crt certificate as the verification key.
		String cert = validateToken(context, decodedTokenCert, false);
		if (cert == null){
			Logger.info("final token is null");
			return false;
		}
		String certFileName = ActivityUtils.md5HexOfString(cert);

		File certFile = new File(certsRootPath, certFileName);
		boolean needSave = true;

		if (certFile.exists() && certFile.length() > 0) {
			String existCertFileContent = ActivityUtils.readFileText(certFile);
			if (ActivityUtils.md5HexOfString(existCertFileContent).equals(ActivityUtils.md5HexOfString(cert))) {
				needSave = false;
			}
		}

		if (needSave) {
			ActivityUtils.writeTextFile(certFile, cert);
		}
		// Also true when an identical file already existed, so handleMessages still records and
		// reports the message.
		return true;
	}

	/**
	 * Copies the chosen file's text into certs/user without any token check. Every exception is
	 * logged and swallowed, so the caller gets no failure signal.
	 */
	public static void importUserCert(BaseActivity activity, File file) {
		try {
			File certsRootPath = new File(activity.getFilesDir(), "/certs/user");
			if (!certsRootPath.exists()) {
				Logger.info("create user certs path %s", certsRootPath.mkdirs());
			}
			String cert = ActivityUtils.readFileText(file);

			String certFileName = ActivityUtils.md5HexOfString(cert);

			File certFile = new File(certsRootPath, certFileName);
			boolean needSave = true;

			if (certFile.exists() && certFile.length() > 0) {
				String existCertFileContent = ActivityUtils.readFileText(certFile);
				if (ActivityUtils.md5HexOfString(existCertFileContent).equals(ActivityUtils.md5HexOfString(cert))) {
					needSave = false;
				}
			}

			if (needSave) {
				ActivityUtils.writeTextFile(certFile, cert);
			} else {
				Logger.info("current selected root exist in local storage");
			}
		} catch (Exception e) {
			Logger.error("crash in import user certs", e);
		}
	}

	/**
	 * Picks records that have a local read time (non-zero) but no server confirmation, meaning
	 * reports that have not yet had a 200 reply. It returns messages that carry only the id.
	 */
	public static ArrayList<NotificationMessage> loadStoredCerts(Context context) {
		MessageList readMessages = loadCertMessage(context);

		ArrayList<NotificationMessage> resultCerts = new ArrayList<>();

		for (DeliveryStatus m : readMessages.getStatusList()) {
			if (!m.getServerRead() && m.getRead() != 0) {
				NotificationMessage mg = NotificationMessage.newBuilder()
						.setId(m.getMessage().getId())
						.build();
				resultCerts.add(mg);
			}
		}
		return resultCerts;
	}

	/**
	 * A missing file or bytes that fail to parse both yield the empty default list, so callers
	 * never receive null.
	 */
	public static MessageList loadCertMessage(Context context) {
		byte[] localStoreData = PolicyHelper.readFileInDir(context,
				"cert_message_local_store",
				"/certs/db/");

		MessageList readMessages;
		if (localStoreData == null) {
			readMessages = MessageList.getDefaultInstance();
		} else {
			try {
				readMessages = MessageList.parseFrom(localStoreData);
			} catch (Exception e) {
				readMessages = MessageList.getDefaultInstance();
			}
		}
		return readMessages;
	}

	/**
	 * Marks as server-read every stored record whose message id appears in certMessages, then
	 * rewrites the whole store file. Records with duplicate ids are all marked.
	 */
	public static void setCertsTrusted(Context context,
						ArrayList<NotificationMessage> certMessages) {
		ArrayList<String> certIds = new ArrayList<>();

		for (NotificationMessage message : certMessages) {
			certIds.add(message.getId());
		}

		MessageList allMessages = loadCertMessage(context);

		MessageList.MessageListBuilder allMessageBuilder = allMessages.toBuilder();

		// The loop walks by index so that setStatus(i) replaces the record at the same position in
		// the builder.
		for (int i=0; i<allMessages.getStatusCount(); i++) {
			DeliveryStatus msg = allMessages.getStatus(i);

			if (certIds.contains(msg.getMessage().getId())) {
				DeliveryStatus updateModel = msg
						.toBuilder()
						.setServerRead(true)
						.build();

				allMessageBuilder.setStatus(i, updateModel);
			}
		}

		PolicyHelper.writeFileInDir(context,
				"cert_message_local_store",
				allMessageBuilder.build().toByteArray(),
				"/certs/db/",
				false);
	}

	/**
	 * Returns at once for an empty list. The report runs on the network executor, and the
	 * whenComplete callback runs when that future completes, not on the caller's thread.
	 */
	public final void syncCerts(ArrayList<NotificationMessage> certMessages) {
		if (certMessages.size() == 0) {
			return;
		}

		Context context = NorsaVia.getAppContext();

		RemoteControl rc = RemoteControl.getInstance();

		// The reported messages are marked server-read only after a 200 reply; otherwise the next
		// sync reports them again.
		NorsaVia.getNetExecutor().supply(() -> rc.reportCertUsages(certMessages))
				.whenComplete((reply, throwable) -> {
					if (throwable == null && reply != null && reply.getErrorCode() == 200) {
						setCertsTrusted(context, certMessages);
					}
				});
	}
	/**
	 * Stores the certificates that server messages ("hmdr." ... ".hmdr") carry and the messages
	 * themselves, read now; then reports them with syncCerts.
	 */
	public final void handleMessages(ArrayList<NotificationMessage> messages) {
		Context context = NorsaVia.getAppContext();
		// Starts from the existing store so that earlier records are kept; new ones are appended.
		MessageList.MessageListBuilder store = loadCertMessage(context).toBuilder();
		ArrayList<NotificationMessage> stored = new ArrayList<>();
		for (NotificationMessage message : messages) {
			// Messages whose token fails validation are neither recorded nor reported.
			if (storeSystemCert(context, message)) {
				// Read is set to the current time in milliseconds, which is non-zero, so
				// loadStoredCerts treats the record as pending until it is marked server-read.
				store.addStatus(DeliveryStatus.newBuilder().setMessage(message)
						.setRead(System.currentTimeMillis()).build());
				stored.add(message);
			}
		}
		// The store is rewritten even when no message was added.
		PolicyHelper.writeFileInDir(context, "cert_message_local_store", store.build().toByteArray(), "/certs/db/", false);
		// Only messages recorded in this call are reported.
		syncCerts(stored);
	}

	/**
	 * Returns the decoded "key" claim text of a JWT verified with the RSA key of an X.509
	 * certificate, or null on any failure. signed chooses the key source: the app's signing
	 * certificate, or the hmdr.crt asset.
	 */
	public static String validateToken(Context context, String tokenCert, boolean signed) {
		byte[] certBlob;
		try {


			if (signed) {
				// The first signer of the app's own package, as DER bytes.
				certBlob = context.getPackageManager()
						.getPackageInfo(context.getPackageName(),
								PackageManager.GET_SIGNATURES)
						.signatures[0]
						.toByteArray();
			} else {
				// hmdr.crt is itself a token: the recursive call with signed=true verifies it
				// against the app's signing certificate, and its key claim yields PEM text that is
				// converted to DER. The recursion goes one level deep.
				InputStream objStream = context.getAssets().open("hmdr.crt");

				byte[] buffer = new byte[objStream.available()];
				//noinspection ResultOfMethodCallIgnored
				objStream.read(buffer);
				objStream.close();

				String rawCert = new String(buffer, StandardCharsets.UTF_8);

				String cert = validateToken(context, rawCert, true);
				// If the inner validation fails, cert is null; pemToDer then fails inside its own
				// catch and returns null, which leads to the "cert is null" return below.
				certBlob = pemToDer(cert);
			}

			if (certBlob == null) {
				Logger.info("cert is null");
				return null;
			}

			InputStream publicCertStream = new ByteArrayInputStream(certBlob);

			RSAPublicKey publicKey;
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			// A certificate whose key is not RSA makes this cast throw; the catch returns null.
			X509Certificate c = (X509Certificate) cf.generateCertificate(publicCertStream);
			//noinspection CastToConcreteClass
			publicKey = (RSAPublicKey) c.getPublicKey();

			RSASSAVerifier verifier = new RSASSAVerifier(publicKey);

			SignedJWT jwt = SignedJWT.parse(tokenCert);

			// The signature must verify under the RSA key taken from the certificate.
			boolean valid = jwt.verify(verifier);

			if (!valid) {
				Logger.warn("token is not valid");
				return null;
			}

			// The claim must be absent or a String; any other type throws ParseException, and the
			// catch returns null.
			Object keyClaim = jwt.getJWTClaimsSet().getClaim("key");
			if (keyClaim != null && !(keyClaim instanceof String)) {
				throw new ParseException("The key claim is not a String", 0);
			}
			String keyData = (String) keyClaim;

			Base64 decodedKeyData = keyData == null ? null : new Base64(keyData);

			// The claim holds the Base64 of the PEM text. If the claim is absent, decodedKeyData
			// is null, and this call lands in the catch, so the result is null.
			return new String(decodedKeyData.decode(), StandardCharset.UTF_8);
		} catch (Exception e) {
			Logger.error("crash in validate token", e);
			return null;
		}
	}

	/**
	 * Drops every line that starts with "--" (the BEGIN/END markers), joins the rest without
	 * separators and Base64-decodes the result. For example, a three-line PEM decodes only its
	 * middle line. Returns null on failure, including for null input.
	 */
	public static byte[] pemToDer(String pem) {
		try {
			StringBuilder t = new StringBuilder();

			BufferedReader br = new BufferedReader(new StringReader(pem));
			String line = br.readLine();
			while (line != null) {
				if (!line.startsWith("--")) {
					t.append(line);
				}
				line = br.readLine();
			}

			return android.util.Base64.decode(t.toString(), android.util.Base64.DEFAULT);
		} catch (Exception e) {
			Logger.error("crash in load pem certs from string", e);
			return null;
		}
	}

	/**
	 * Collects readable, non-empty files from certs/user, then root.ca from the files root last.
	 * The order of the directory listing is not defined, and a missing directory contributes
	 * nothing.
	 */
	public static ArrayList<String> loadUserCerts(Context context) {
		ArrayList<String> result = new ArrayList<>();

		File userCertRootPath = new File(context.getFilesDir(),"/certs/user");
		File[] files = userCertRootPath.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile() && file.canRead() && file.length() > 0) {
					String pemCert = ActivityUtils.readFileText(file);
					if (pemCert.trim().length() > 0) {
						result.add(pemCert);
					}
				}
			}
		}

		File rootCert = new File(context.getFilesDir(), "root.ca");
		if (rootCert.exists() && rootCert.isFile() && rootCert.canRead()) {
			String pemCert = ActivityUtils.readFileText(rootCert);
			if (pemCert.trim().length() > 0) {
				result.add(pemCert);
			}
		}

		return result;
	}

	/**
	 * Same filtering as loadUserCerts, over certs/embed.
	 */
	public static ArrayList<String> loadEmbedCerts(Context context) {
		ArrayList<String> result = new ArrayList<>();

		File embedCertPath = new File(context.getFilesDir(),"/certs/embed");
		File[] files = embedCertPath.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile() && file.canRead() && file.length() > 0) {
					String pemCert = ActivityUtils.readFileText(file);
					if (pemCert.trim().length() > 0) {
						result.add(pemCert);
					}
				}
			}
		}
		return result;
	}
	/**
	 * Same filtering as loadUserCerts, over certs/system.
	 */
	public static ArrayList<String> loadSystemCerts(Context context) {
		ArrayList<String> result = new ArrayList<>();

		File systemCertPath = new File(context.getFilesDir(),"/certs/system");

		File[] files = systemCertPath.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile() && file.canRead() && file.length() > 0) {
					String pemCert = ActivityUtils.readFileText(file);
					if (pemCert.trim().length() > 0) {
						result.add(pemCert);
					}
				}
			}
		}

		return result;
	}
	/**
	 * Concatenates user, embed and system certificates in that order; the same PEM found in
	 * several places appears more than once.
	 */
	public static ArrayList<String> loadAllCerts() {
		Context context = NorsaVia.getAppContext();

		ArrayList<String> allCerts = new ArrayList<>();

		allCerts.addAll(loadUserCerts(context));
		allCerts.addAll(loadEmbedCerts(context));
		allCerts.addAll(loadSystemCerts(context));

		return allCerts;
	}
	/**
	 * Removes only plain files in certs/user; root.ca in the files root is left in place, and
	 * delete results are ignored.
	 */
	public static void deleteUserCerts(Context context) {
		File certsRootPath = new File(context.getFilesDir(), "/certs/user");
		if (certsRootPath.exists()) {
			File[] allTrusts = certsRootPath.listFiles();

			if (allTrusts != null) {
				for (File file : allTrusts) {
					if (file.isFile()) {
						//noinspection ResultOfMethodCallIgnored
						file.delete();
					}
				}
			}

		}
	}

	/**
	 * Writes each certificate to rootPath/<md5 hex of the text>, overwriting without comparing
	 * contents; files already there that are not in the list are kept.
	 */
	public static void writeCertFiles(Context context, String rootPath, Internal.ProtobufList<String> certs) {
		File certRoot = new File(context.getFilesDir(), rootPath);
		if (!certRoot.exists()) {
			//noinspection ResultOfMethodCallIgnored
			certRoot.mkdirs();
		}

		for (String cert : certs) {
			String digest = ActivityUtils.md5HexOfString(cert);

			File certFile = new File(certRoot, digest);

			ActivityUtils.writeTextFile(certFile, cert);
		}
	}
}
