package com.gardevio.zombiemarshmallows.entities;

import com.gardevio.zombiemarshmallows.Game;
import com.gardevio.zombiemarshmallows.ui.Button;
import com.gardevio.zombiemarshmallows.ui.Text;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;

/**
 * One item in a row of store purchases. The layout values are static and shared by every item, so
 * SetupDimensions must run before any item is built.
 */
public class Purchase extends Sprite
{
	public static float percent;
	
	static float txt_header_font_size = 0.35f;
	static float txt_subheader_font_size = 0.25f;
	static float txt_price_font_size = 0.35f;
	static float txt_amount_font_size = 0.35f;
	
	static float btn_font_size = 0.5f;
	
	public static float spacing = 0f; //width_max * 1.2f
	
	Boolean selected = true;
	
	static Color color_white = new Color(1f, 1f, 1f, 1f);
	static Color color_yellow = new Color(1f, 1f, 0f, 1f);
	
	static float bg_height;
	static float bg_width;
	TextureRegion icon;
	float width_icon;
	float height_icon;
	
	static float btn_width;
	static float btn_height;
	
	public Button btn;
	
	Text txt_header;
	Text txt_subheader;
	
	int price;
	int amount;
	public Text txt_price;
	public Text txt_amount;
	
	static float y_bg;
	float y_icon;
	
	static float y_header;
	static float y_subheader;
	static float y_price;
	static float y_btn;
	static float y_amount;
	
	static float width_max;
	
	float x_bg; //= x + width_max/2 - bg_width/2f;
	float x_icon; //= x + width_max/2 - width_icon/2f;
	
	public int number = 0;

	public Purchase(Rectangle rect)
	{
		super(rect);
	}

	public Purchase(float x, float y, float width, float height)
	{
		super(x, y, width, height);
	}

	public Purchase(float x, float y, TextureRegion tex)
	{
		super(x, y, tex);
	}
	
	/**
	 * @param x x location of the first purchase item
	 * @param bg background image
	 * @param icon icon drawn on top of the background
	 * @param button_normal buy button texture
	 * @param button_down buy button texture while pressed
	 * @param header header text
	 * @param subheader subheader text
	 * @param price price
	 * @param amount amount bought for the price
	 * @param purchase_number position of this item in the row
	 */
	public Purchase(float x, TextureRegion bg, TextureRegion icon, TextureRegion button_normal, TextureRegion button_down, String header, String subheader, int price, int amount, int purchase_number)
	{
		super(x, 0f, bg);
		
		number = purchase_number;
		// Items sit side by side, with each one spacing further right: with spacing 120, item 2
		// starts at x + 240.
		this.x = x + (spacing * number);
		
		this.icon = icon;
		width_icon = Game.GetTexWidth(icon) * percent;
		height_icon = Game.GetTexHeight(icon) * percent;
		
		// Centres the icon in the width_max column and vertically on the background.
		x_icon = this.x + width_max/2 - width_icon/2f;
		// Depends on y_bg from SetupDimensions. If setup has not run yet, the icon is placed from
		// zero.
		y_icon = y_bg + bg_height/2f - height_icon/2f;

		//buy now!
		btn = new Button(this.x + width_max/2 - btn_width/2f, y_btn, btn_width, btn_height, button_normal, button_down, "Buy", btn_font_size, new Rectangle(-2f, 2f, 0.9f, 0.9f));
		
		txt_header = new Text(header, this.x, y_header, width_max, 0f, Align.center, txt_header_font_size);
		txt_header.color = color_yellow;
		
		txt_subheader = new Text(subheader, this.x, y_subheader, width_max, 0f, Align.center, txt_subheader_font_size);
		
		this.price = price;
		this.amount = amount;
		txt_price = new Text("$" + price + " / " + amount, this.x, y_price, width_max, 0f, Align.center, txt_price_font_size);
		txt_price.color = color_yellow;
		txt_amount = new Text(" 0 / 200", this.x, y_amount, width_max, 0f, Align.center, txt_amount_font_size);
		
		// Centres the background in the wider column. With bg_width 100 and width_max 120, x_bg is
		// this.x + 10.
		x_bg = this.x + width_max/2 - bg_width/2f;
	}
	
	/**
	 * @param y_btns_bottoms top y location of the purchase layout (header position)
	 * @param y_btns_top unused
	 * @param bg
	 * @param tex_btn
	 */
	public static void SetupDimensions(float y_btns_bottoms, float y_btns_top, TextureRegion bg, TextureRegion tex_btn)
	{
		float total_height = y_btns_bottoms;
		
		bg_width = Game.GetTexWidth(bg);
		bg_height = Game.GetTexHeight(bg);
		
		btn_width = Game.GetTexWidth(tex_btn);
		btn_height = Game.GetTexHeight(tex_btn);
		
		Game.ASSETS.SetFontScale(txt_header_font_size);
		y_header = total_height;
		//line height at header scale gives the offset for the subheader
		float header_height = Game.ASSETS.font1.getLineHeight();
		
		Game.ASSETS.SetFontScale(txt_subheader_font_size);
		y_subheader = y_header - header_height;
		float subheader_height = Game.ASSETS.font1.getLineHeight();
		
		// The background sits half a subheader line below the subheader.
		y_bg = y_subheader - subheader_height/2f - bg_height;
		
		Game.ASSETS.SetFontScale(txt_price_font_size);
		float price_height = Game.ASSETS.font1.getLineHeight();
		// The price text shares the bottom edge of the background.
		y_price = y_bg;
		
		//below the price text
		y_btn = y_price - btn_height - price_height;
		
		Game.ASSETS.SetFontScale(txt_amount_font_size);
		y_amount = y_btn;
		
		// The column is 20% wider than the background. Items then sit 1.2 column widths apart:
		// with a background of 100, the column is 120 and the spacing 144.
		width_max = bg_width * 1.2f;
		
		percent = 1f;
		spacing = width_max * 1.2f;
	}
	
	/**
	 * renders the background textures
	 */
	public void RenderRegion(SpriteBatch batcher, float deltaTime)
	{
		batcher.draw(tex, x_bg, y_bg, bg_width, bg_height);
		
		batcher.draw(icon, x_icon, y_icon, width_icon, height_icon);
		
		//button
		btn.RenderRegion(batcher, 0, 0, deltaTime);
	}
	
	@Override
	public void RenderText(SpriteBatch batcher, BitmapFont font)
	{
		//header
		txt_header.Render(batcher, font);
		
		//subheader
		Game.ASSETS.SetFontScale(txt_subheader.font_scale);
		// The subheader is drawn through the shared font at its own scale instead of through
		// Text.Render.
		Game.ASSETS.font1.draw(batcher, txt_subheader.text, txt_subheader.x, txt_subheader.y, txt_subheader.width, Align.center, true);
		
		//price
		txt_price.Render(batcher, font);
		
		//button
		btn.RenderText(batcher, font);

		//amount
		txt_amount.Render(batcher, font);

	}
	
	@Override
	public void UpdateMouseDown(float mouse_x, float mouse_y)
	{
		super.UpdateMouseDown(mouse_x, mouse_y);
		btn.UpdateMouseDown(mouse_x, mouse_y);
	}
	
	@Override
	public void UpdateMouseUp(float mouse_x, float mouse_y)
	{
		super.UpdateMouseUp(mouse_x, mouse_y);
		btn.UpdateMouseUp(mouse_x, mouse_y);
	}
	
	/**
	 * Only a click on the buy button counts, and reading it clears the button's click flag.
	 */
	@Override
	public Boolean Clicked()
	{
		return btn.Clicked();
	}

}
