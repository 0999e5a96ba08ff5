/*
 * Renders text as a QR code bitmap with ZXing, can stamp a logo in its centre, and writes the
 * result to a file as a JPEG. encodeQrToFile builds the black-and-white bitmap and passes it to
 * overlayLogo only when a logo is given. If overlayLogo returns null, the whole call returns
 * false.
 */
package com.privoro.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

public class QrCodeUtils {

	/**
	 * 合成二维码内LOGO bitmap
	 */
	private static Bitmap overlayLogo(Bitmap mQrBmp, Bitmap mLogoBmp) {
		// Returns null when the QR bitmap is null, has zero size, or drawing fails. Returns the QR
		// bitmap unchanged when the logo is null or has zero size.
		Bitmap mNewBmp = null;
		if (mQrBmp != null) {
			if (mLogoBmp == null) {
				mNewBmp = mQrBmp;
			} else {
				int qrWidth = mQrBmp.getWidth();
				int qrHeight = mQrBmp.getHeight();
				int logoWidth = mLogoBmp.getWidth();
				int logoHeight = mLogoBmp.getHeight();
				if (qrWidth != 0 && qrHeight != 0) {
					if (logoWidth != 0 && logoHeight != 0) {
						// This scale makes the logo one fifth of the QR width. For example, a 500
						// px code and a 200 px logo give 0.5, so the logo is drawn 100 px wide,
						// and its height scales by the same factor.
						float value = (qrWidth * 1.0f / 5) / logoWidth;
						mNewBmp = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
						try {
							Canvas mCanvas = new Canvas(mNewBmp);
							mCanvas.drawBitmap(mQrBmp, 0, 0, null);
							// The logo is placed centred in unscaled coordinates, and scaling
							// about the centre keeps it centred.
							mCanvas.scale(value, value, qrWidth / 2, qrHeight / 2);
							mCanvas.drawBitmap(mLogoBmp, (qrWidth - logoWidth) / 2, (qrHeight - logoHeight) / 2, null);
							mCanvas.save(Canvas.ALL_SAVE_FLAG);
							mCanvas.restore();
						} catch (Exception e) {
							mNewBmp = null;
							e.getStackTrace();
						}
					} else {
						mNewBmp = mQrBmp;
					}
				}
			}
		}
		return mNewBmp;
	}

	/**
	 * 把二维码生成到文件中
	 * @param qrData 二维码数据
	 * @param width 二维码宽度
	 * @param height 二维码高度
	 * @param logoBmp LOGO图片，若为null，则不合成，直接生成原二维码
	 * @param path 二维码存放路径
	 * @return boolean
	 */
	public static boolean encodeQrToFile(String qrData, int width, int height, Bitmap logoBmp, String path) {
		try {
			if (qrData == null || "".equals(qrData)) {
				return false;
			}
			Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
			// 编码方式
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// 设置错误修正率
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
			// Level H is ZXing's highest error-correction level.
			QRCodeWriter writer = new QRCodeWriter();
			BitMatrix bitMatrix = writer.encode(qrData, BarcodeFormat.QR_CODE, width, height, hints);
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (bitMatrix.get(x, y)) {
						// The pixel at (x, y) is stored at y * width + x, so x 5, y 2 in a
						// 200-wide code lands at 405.
						pixels[y * width + x] = 0xff000000;
					} else {
						pixels[y * width + x] = 0xffffffff;
					}
				}
			}
			Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bmp.setPixels(pixels, 0, width, 0, 0, width, height);

			if (logoBmp != null) {
				// 添加LOGO
				bmp = overlayLogo(bmp, logoBmp);
			}
			if (bmp == null) {
				return false;
			}
			try (FileOutputStream fos = new FileOutputStream(path)) {
				// compress's own success flag is the result, and the stream closes on return.
				return bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			}
		}
		catch (WriterException | IOException e) {
			e.printStackTrace();
		}
		return false;
	}

}
