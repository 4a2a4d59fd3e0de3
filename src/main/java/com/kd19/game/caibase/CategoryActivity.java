/*
 * Shows the items of one category as rows of image tiles decoded from the app's assets. onCreate
 * reads the category id and name from the extras, sets the title and back button, then loads the
 * list and builds the rows. A wide image fills a row alone, while a narrow one shares its row with
 * the next narrow item. Each tile's view id is baseItemId plus its index in the list, and every
 * tile gets a click listener built from this activity.
 */
package com.kd19.game.caibase;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kd19.game.data.GameDataLoader;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class CategoryActivity extends BaseActivity {
	List<Map<String, Object>> categoryItems;

	String categoryId = "", categoryName = "";

	/**
	 * Offset added to an item's list index to make its view id, so index 3 gets id 103.
	 */
	int baseItemId = 100;

	/**
	 * Used as a default only until onCreate reads the real width.
	 */
	int screenWidth = 480;

	private void bindBackButton() {
		Button but = (Button) findViewById(R.id.backBtn);
		but.setOnClickListener(new CategoryBackListener(this));
	}

	/**
	 * Accepts null because a failed asset open leaves the stream null. Errors on close are only
	 * printed.
	 */
	private void closeAsset(InputStream in) {
		if (in == null)
			return;
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void loadItems() {
		// The list must be set before buildItemLayout runs, because that method reads it directly.
		categoryItems = GameDataLoader.getInstance(this).loadCategories(categoryId);
		buildItemLayout();
	}

	/**
	 * pos is the index where the next pair may start. A wide item, or a narrow one whose next item
	 * is wide or missing, moves it by 1 and a pair by 2.
	 * Widths [200,100,100] give row 0 wide (pos 1), then items 1 and 2 paired (pos 3).
	 */
	private void buildItemLayout() {
		LinearLayout layout = (LinearLayout) findViewById(R.id.category_item_layout);
		String topWidth, imgUrl, imgUrl_2;
		int len = categoryItems.size();
		int pos = 0;
		for (int itemCategoryIter = 0; itemCategoryIter < len; itemCategoryIter++) {
			// Each map needs image_width and image_name. A missing key throws here, the onCreate
			// catch stops the build, and only the rows added so far are shown.
			topWidth = categoryItems.get(itemCategoryIter).get("image_width").toString();
			imgUrl = "icon/" + categoryItems.get(itemCategoryIter).get("image_name").toString() + ".png";
			imgUrl_2 = "";
			// The partner path is set only when a next item exists and is narrow, otherwise it stays "".
			if (itemCategoryIter + 1 < len && Integer
					.parseInt(categoryItems.get(itemCategoryIter + 1).get("image_width").toString()) <= 130) {
				imgUrl_2 = "icon/" + categoryItems.get(itemCategoryIter + 1).get("image_name").toString() + ".png";
			}
			LinearLayout linear = new LinearLayout(this);
			linear.setOrientation(LinearLayout.HORIZONTAL);
			// Each row is four tenths of the screen width tall, so 192 pixels when screenWidth is
			// 480.
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					(4 * screenWidth / 10), 1);
			lp1.setMargins(0, 15, 0, 15);
			linear.setLayoutParams(lp1);
			// Images wider than 130 take a whole row, and images of 130 or less count as narrow.
			if (Integer.parseInt(topWidth) > 130) {
				pos++;
				// 不平分
				ImageView image = new ImageView(this);

				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, 1);
				lp.setMargins(40, 0, 40, 0);
				image.setLayoutParams(lp);
				InputStream open = null;
				try {
					open = getResources().getAssets().open(imgUrl);
				} catch (IOException e) {
					e.printStackTrace();
				}
				Bitmap bmp = BitmapFactory.decodeStream(open);
				closeAsset(open);
				image.setImageBitmap(bmp);
				image.setId(baseItemId + itemCategoryIter);
				image.setOnClickListener(new CategoryItemClickListener(this));
				linear.addView(image);
			} else {
				if (itemCategoryIter == pos) {
					// With widths [100,100,100], item 0 pairs with item 1 and pos becomes 2. Item
					// 2 then has no partner, so pos becomes 3.
					pos += "".equals(imgUrl_2) ? 1 : 2;
					// 选择第一个
					ImageView image = new ImageView(this);

					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT, 1);
					lp.setMargins(40, 0, 20, 0);
					image.setLayoutParams(lp);
					InputStream open = null;
					try {
						open = getResources().getAssets().open(imgUrl);
					} catch (IOException e) {
						e.printStackTrace();
					}
					Bitmap bmp = BitmapFactory.decodeStream(open);
					closeAsset(open);
					image.setImageBitmap(bmp);
					image.setId(baseItemId + itemCategoryIter);
					image.setOnClickListener(new CategoryItemClickListener(this));
					linear.addView(image);
					// 选择第二个
					if (!"".equals(imgUrl_2))
						itemCategoryIter++;
					// When a partner exists, the loop index was moved onto it above. The partner's
					// id below therefore uses its own index, and the loop does not visit it again.
					ImageView image_2 = new ImageView(this);
					LinearLayout.LayoutParams lp_2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT, 1);
					lp_2.setMargins(20, 0, 40, 0);
					image_2.setLayoutParams(lp_2);
					if (!"".equals(imgUrl_2)) {
						InputStream open_2 = null;
						try {
							open_2 = getResources().getAssets().open(imgUrl_2);
						} catch (IOException e) {
							e.printStackTrace();
						}
						Bitmap bmp_2 = BitmapFactory.decodeStream(open_2);
						closeAsset(open_2);
						image_2.setImageBitmap(bmp_2);
						image_2.setOnClickListener(new CategoryItemClickListener(this));
						image_2.setId(baseItemId + itemCategoryIter);
					} else {
						// With no partner, a hidden copy of the first bitmap fills the second
						// slot. Because INVISIBLE still takes up space, the lone narrow tile keeps
						// half the row.
						image_2.setImageBitmap(bmp);
						image_2.setVisibility(View.INVISIBLE);
					}
					linear.addView(image_2);
				}
			}
			layout.addView(linear);
		}

	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			screenWidth = getWindowManager().getDefaultDisplay().getWidth();
			setContentView(R.layout.category);

			Bundle bundle = getIntent().getExtras();
			// Missing values become empty strings. An absent extras bundle throws instead, and the
			// catch leaves the screen without title or items.
			categoryId = bundle.getString("category");
			categoryName = bundle.getString("categoryname");
			if (categoryId == null)
				categoryId = "";
			if (categoryName == null)
				categoryName = "";

			TextView cav = (TextView) findViewById(R.id.category_title);
			cav.setText(categoryName);

			bindBackButton();
			loadItems();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
