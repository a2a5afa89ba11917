/*
 * Builds insurance invoice rows showing a company icon, company name, formatted face value, count
 * and a checked mark. When a row has an icon URL, Picasso loads the image from the network. A
 * single background thread also downloads the image into a file named after the company under a
 * cache directory. When a row has no URL, that cached file is decoded instead, with a default
 * drawable as the fallback. The cache file is read or written only when its canonical path lies
 * inside the cache directory.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.InsuranceInvoice;
import com.na517.util.FileUtils;
import com.na517.util.InsuranceUtils;
import com.na517.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint("InflateParams")
public class InsuranceInvoiceAdapter extends ArrayListAdapter<InsuranceInvoice> {
	public static final String INSUR_CACHE = "insur_cache/";
	private Context mContext;
	/**
	 * The single-thread executor runs downloads one after another off the UI thread, in the order
	 * getView submits them.
	 */
	private ExecutorService mImgThreads = Executors
			.newSingleThreadExecutor();//单任务

	public InsuranceInvoiceAdapter(Activity context) {
		super(context);
		this.mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView item;
		if (convertView == null) {
			item = new ItemView();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.invoice_apply_list_item, null);
			item.mName = (TextView) convertView
					.findViewById(R.id.tv_insurance_invoice_company);
			item.mPrice = (TextView) convertView
					.findViewById(R.id.tv_insurance_invoice_face_value);
			item.mCount = (Button) convertView
					.findViewById(R.id.btn_insurance_invoice_count);
			item.mIcon = (ImageView) convertView
					.findViewById(R.id.iv_insurance_invoice_company);
			item.mIvChecked=(ImageView) convertView
					.findViewById(R.id.iv_insurance_invoice_checked);
			convertView.setTag(item);
		} else {
			item = (ItemView) convertView.getTag();
		}
		InsuranceInvoice invoice = mList.get(position);

		// 无图片地址时使用本地缓存的图片，否则从网络载入并缓存到本地
		File path = FileUtils.getPicCachePath(mContext, getPath());
		// The cache file is keyed by company name, so rows with the same company name share one
		// icon file.
		File file = new File(path, invoice.companyName);
		boolean inCacheDir = isInDirectory(path, file);
		if (isIconUrlEmpty(invoice.iconUrl)) {
			// Cancelling any pending Picasso load for this recycled ImageView stops an earlier
			// row's network image from arriving after the cached or default image is set.
			Picasso.with(mContext).cancelRequest(item.mIcon);
			if (inCacheDir && file.exists()) {
				// getBitmap returns null when the file cannot be read or decoded, which leads to
				// the default image.
				Bitmap cacheIcon = getBitmap(file);
				if (cacheIcon != null) {
					item.mIcon.setImageBitmap(cacheIcon);
				}else{
					item.mIcon.setImageResource(R.drawable.insurance_def_large);
				}
			} else {
				item.mIcon.setImageResource(R.drawable.insurance_def_large);
			}
		} else {
			try {
				// 开始从网络载入图片
				Picasso.with(mContext).load(invoice.iconUrl)
						.error(R.drawable.insurance_def_large).fit()
						.into(item.mIcon);

				// 将从网络得到的图片缓存到本地
				if (inCacheDir && !file.exists()) {
					// A file already present is not downloaded again, and this background write
					// does not change what Picasso shows now.
					cacheImageFromNet(invoice.iconUrl, file);
				}
			} catch (Exception e) {
				item.mIcon.setImageResource(R.drawable.insurance_def_large);
			}
		}

		item.mName.setText(invoice.companyName);
		item.mPrice.setText("面额￥"+InsuranceUtils.handlePrice(invoice.insurancePrice));
		item.mCount.setText(invoice.totalNum+"张");
		item.mIvChecked.setBackgroundResource(invoice.isChecked ? R.drawable.notity_check_checked : R.drawable.notity_check_nomal);

		return convertView;
	}

	private String getPath() {
		return "/sampleapp/insur_cache/";
	}

	private void cacheImageFromNet(final String path, final File imgFile) {
		mImgThreads.execute(new Runnable() {

            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream is = null;
                FileOutputStream fout = null;
                try {
                    URL url = new URL(path);
                    conn = (HttpURLConnection) url
                            .openConnection();
                    // The connect timeout is 40 seconds, and a response other than 200 returns
                    // before any file is created.
                    conn.setConnectTimeout(40 * 1000);
                    conn.setRequestMethod("GET");
                    conn.setDoInput(true);
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        return;
                    }
                    is = conn.getInputStream();
                    // 写到文件缓存
                    fout = new FileOutputStream(imgFile);
                    // The response is read into a byte array and written to the file in one call.
                    fout.write(FileUtils.readStreamFile(is));
                    fout.flush();
                    fout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The file, the stream and the connection are closed here whether the copy
                    // finished or an IOException stopped it.
                    if (fout != null) {
                        try {
                            fout.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
	}

	/**
	 * Decodes a file to a bitmap and returns null when opening or decoding throws or when
	 * BitmapFactory cannot decode the data.
	 */
	private Bitmap getBitmap(File file) {
		Bitmap bitmap = null;
		FileInputStream fin = null;
		try {
			fin = new FileInputStream(file);
			bitmap = BitmapFactory.decodeStream(fin);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fin != null) {
				try {
					fin.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	private byte[] readFileToBytes(Context context, File file)
			throws IOException {
		byte[] datas = null;
		FileInputStream in = null;
		ByteArrayOutputStream out = null;
		try {
			in = new FileInputStream(file);
			out = new ByteArrayOutputStream();
			int ch;
			while ((ch = in.read()) != -1) {
				out.write(ch);
			}
			datas = out.toByteArray();
			in.close();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return datas;
	}

	private String dealCompanyName(String originName) {
		return originName.substring(0, originName.lastIndexOf("公司"));
	}

	/**
	 * Checks that a file resolves inside a directory by comparing canonical paths, so names
	 * containing .. or symbolic links are judged by where they really lead. With a null directory
	 * the result is true only when the file has no parent.
	 */
	private static boolean isInDirectory(File dir, File file) {
		if (dir == null) {
			return file.getParentFile() == null;
		}
		try {
			// The trailing separator stops a sibling with the same prefix from matching: with base
			// /c/insur_cache/, the file /c/insur_cache2/a counts as outside.
			String base = dir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			// A path that cannot be resolved counts as outside, so that file is neither read nor
			// written.
			return false;
		}
	}

	/**
	 * The literal text null is treated the same as an empty URL, so such rows take the cache path.
	 */
	private boolean isIconUrlEmpty(String iconUrl) {
		return StringUtils.isEmpty(iconUrl) || "null".equals(iconUrl);
	}

	private class ItemView {
		ImageView mIcon, mIvChecked;
		TextView mName, mPrice;
		Button mCount;
	}
}
