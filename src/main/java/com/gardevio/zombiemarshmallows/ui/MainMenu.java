/*
 * Builds and runs the main menu screen: a camera fixed to the game's original screen size, a
 * sprite batch, a tween manager, textures from two atlases, the mode and social buttons, an ad
 * banner and a prebuilt high-score page. update() turns the touch into camera space each frame,
 * gives a touch on the ad priority, then routes input by `state`, the screen state inherited with
 * `atlases_loaded` from Screen. Mode buttons start a fade with the state to move to, and the start
 * states hand control to another game screen. present() draws whatever belongs to the current
 * state, then the banner last.
 */
package com.gardevio.zombiemarshmallows.ui;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.gardevio.zombiemarshmallows.Game;
import com.gardevio.zombiemarshmallows.entities.Sprite;
import com.gardevio.zombiemarshmallows.entities.WavePopup;
import com.gardevio.zombiemarshmallows.tools.LOG;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Align;

import java.text.NumberFormat;
import java.util.ArrayList;

public class MainMenu extends Screen
{
    /**
     * Indexes into `btns`, filled in by TextureSetup from the list size after each add; being
     * static, each new MainMenu rewrites them for all instances.
     */
    public static int SURVIVAL;
    public static int ZEN_MODE;
    public static int HIGH_SCORES;
    //Social buttons
    public static int FACEBOOK;
    public static int TWITTER;
    public static int WORDPRESS;

       /**
        * State codes held in `state`; separate from the static button indexes above, e.g. ZEN_MODE
        * is a button index while ZEN_MODE_START is a state.
        */
       public final int MAINMENU = 0;
       public final int SURVIVAL_START = 1;
       public final int ZEN_MODE_START = 2;
       public final int HIGHSCORES_SCRN = 3;



    int btn_high_back_int;
    //Ad stuff
    Sprite ad_banner;
    BitmapFont font;
    /**
     * True between touches; update clears it after the first touched frame so UpdateUIDown presses
     * buttons only on the frame a touch begins.
     */
    Boolean first_frame_down;
    TweenManager manager; //Tween engine

    Matrix4 game_matrix;
    Matrix4 ui_matrix;

    public SpriteBatch batcher;
    public OrthographicCamera camera;
    public  ArrayList<Button> btns;
    ArrayList<Button> btns_high_score;
    ArrayList<Sprite> non_trans;
    ArrayList<Sprite> trans;
    ArrayList<Sprite> trans_ui;

    ArrayList<Text> texts;
    Vector3 touchPoint;

    Text txt_high_scores_L1;
    Text txt_high_scores_R1;
    Text txt_high_scores_header;
    Rectangle rect_high_score_pos;


    //Texture Constants
    public int NON_TRANS;
    public int TRANS;
    public int TRANS_UI;

    //Social button positions
    float facebook_x;
    float twitter_x;
    float wordpress_x;

    /**
     * Order matters: BasicSetup creates the lists and tween manager that TextureSetup fills and
     * starts tweens on.
     */
    public MainMenu(Game g)
    {
        super(g);

        BasicSetup();
        TextureSetup();
        GameUISetup();
        SetupObjects(); //So multiple levels could have multiple objects!
        SetState(MAINMENU);

        LOG.d("MAIN MENU SCREEN: CONSTRUCTOR CALLED!!!");
    }

    public void BasicSetup()
    {
        Gdx.input.setCatchBackKey(false);
        //Camera setup
        camera = new OrthographicCamera(Game.ORIGINAL_SCREEN_WIDTH, Game.ORIGINAL_SCREEN_HEIGHT);
        camera.position.set(Game.ORIGINAL_SCREEN_WIDTH/2, Game.ORIGINAL_SCREEN_HEIGHT/2,0);
        camera.update();
        touchPoint = new Vector3();
        batcher = new SpriteBatch();

        game_matrix = camera.combined.cpy();
        ui_matrix = camera.combined.cpy();

        manager = new TweenManager();
        // Lets a single tween drive up to four values at once.
        Tween.setCombinedAttributesLimit(4);
        Tween.registerAccessor(Rectangle.class, new RectangleAnimator());
        Tween.registerAccessor(WavePopup.class, new WavePopup());
        first_frame_down = true;
        non_trans = new ArrayList<Sprite>();
        trans_ui = new ArrayList<Sprite>();
        trans = new ArrayList<Sprite>();
        btns = new ArrayList<Button>();
        texts = new ArrayList<Text>();
    }

    /**
     * Atlas indexes come from the list size after each add, so TRANS_UI is 0 and NON_TRANS is 1.
     */
    public void TextureSetup()
    {
        font  = Game.ASSETS.Font();
        atlases_loaded = new ArrayList<>();
        atlases_loaded.add(Game.ASSETS.MainUITrans());
        TRANS_UI = atlases_loaded.size() - 1;
        atlases_loaded.add(Game.ASSETS.MainUINonTrans());
        NON_TRANS = atlases_loaded.size() - 1;

        non_trans.add(new Sprite(0, 0, atlases_loaded.get(NON_TRANS).findRegion("bg_main_menu")));
        //BUTTONS FOR UI
        TextureRegion btn_rect_up_tex = atlases_loaded.get(TRANS_UI).findRegion("btn_rect_up");
        TextureRegion btn_rect_down_tex = atlases_loaded.get(TRANS_UI).findRegion("btn_rect_down");
        // Centred horizontally: for a screen width of 800 and a 300-wide texture the button starts
        // at x 250.
        Button btn_survival = new Button( (Game.ORIGINAL_SCREEN_WIDTH / 2) - (Game.GetTexWidth(btn_rect_up_tex) / 2), 200, btn_rect_up_tex.getRegionWidth(), btn_rect_up_tex.getRegionHeight(), btn_rect_up_tex, btn_rect_down_tex, "Survival", 0.9f, new Rectangle(-2, 2, 0.9f, 0.9f));
        btns.add(btn_survival);
        SURVIVAL = btns.size()-1;

        Button btn_zen_mode = new Button( (Game.ORIGINAL_SCREEN_WIDTH / 2) - (Game.GetTexWidth(btn_rect_up_tex) / 2), 100, btn_rect_up_tex.getRegionWidth(), btn_rect_up_tex.getRegionHeight(), btn_rect_up_tex, btn_rect_down_tex, "Zen Mode", 0.9f, new Rectangle(-2, 2, 0.9f, 0.9f));
        btns.add(btn_zen_mode);
        ZEN_MODE = btns.size() -1;

        Button btn_high_score = new Button(0, 20, btn_rect_up_tex.getRegionWidth(), btn_rect_up_tex.getRegionHeight(), btn_rect_up_tex, btn_rect_down_tex, "HIGH SCORES", 0.7f, new Rectangle(-2, 2, 0.9f, 0.9f));
        btn_high_score.Scale(0.8f, 0.8f); //Make it smaller than the other buttons
        // Recentred from the scaled width, since Scale shrinks the button after the centred
        // texture width would have been used.
        btn_high_score.x = (Game.ORIGINAL_SCREEN_WIDTH / 2) -  (btn_high_score.width / 2);
        btns.add(btn_high_score);
        HIGH_SCORES = btns.size() -1;

        //social buttons
        TextureRegion tex_btn_facebook = atlases_loaded.get(TRANS_UI).findRegion("btn_facebook");
        btns.add(new Button(580, 10, Game.GetTexWidth(tex_btn_facebook), Game.GetTexHeight(tex_btn_facebook), tex_btn_facebook, null, true));
        FACEBOOK = btns.size() - 1;
        facebook_x = btns.get(FACEBOOK).x;

        TextureRegion tex_btn_twitter = atlases_loaded.get(TRANS_UI).findRegion("btn_twitter");
        btns.add(new Button(625, 10, Game.GetTexWidth(tex_btn_twitter), Game.GetTexHeight(tex_btn_twitter), tex_btn_twitter, null, true));
        TWITTER = btns.size() - 1;
        twitter_x = btns.get(TWITTER).x;

        TextureRegion tex_btn_wordpress = atlases_loaded.get(TRANS_UI).findRegion("btn_wordpress");
        btns.add(new Button(670, 10, Game.GetTexWidth(tex_btn_wordpress), Game.GetTexHeight(tex_btn_wordpress), tex_btn_wordpress, null, true));
        WORDPRESS = btns.size() - 1;
        wordpress_x = btns.get(WORDPRESS).x;

        //Tween the social buttons in from the right edge
        Tween.from(btns.get(FACEBOOK), RectangleAnimator.POSITION_X, 1.0f).target(Game.ORIGINAL_SCREEN_WIDTH).start(manager);
        Tween.from(btns.get(TWITTER), RectangleAnimator.POSITION_X, 1.2f).target(Game.ORIGINAL_SCREEN_WIDTH + (twitter_x - facebook_x)).start(manager);
        Tween.from(btns.get(WORDPRESS), RectangleAnimator.POSITION_X, 1.4f).target(Game.ORIGINAL_SCREEN_WIDTH + (wordpress_x - facebook_x)).start(manager);

        //set up ad stuff
        TextureRegion ad_tex = atlases_loaded.get(TRANS_UI).findRegion("banner_ad320x53");
        // Sized to Game.ad_rectangle, the same rectangle update() tests touches against, so the
        // drawn banner and its hit area line up.
        ad_banner = new Sprite(Game.ad_rectangle.x, Game.ad_rectangle.y, ad_tex);
        ad_banner.width = Game.ad_rectangle.width;
        ad_banner.height = Game.ad_rectangle.height;

        // Must follow the banner setup, because the high-score layout reads `ad_banner.height`.
        SetUpHighScoreScreen();
    }

    /**
     * Lays out the high-score page once, when the menu is built, so scores saved later appear only
     * in a newly built menu.
     */
    public void SetUpHighScoreScreen()
    {
        btns_high_score = new ArrayList<Button>();
        TextureRegion btn_round_up = atlases_loaded.get(TRANS_UI).findRegion("btn_round_up");
        TextureRegion btn_round_down = atlases_loaded.get(TRANS_UI).findRegion("btn_round_down");
        TextureRegion btn_icon_back = atlases_loaded.get(TRANS_UI).findRegion("icon_back");
        float btn_round_width = Game.GetTexWidth(btn_round_up);
        float btn_round_height = Game.GetTexHeight(btn_round_up);
        Button btn_back = new Button(10, 10, btn_round_width, btn_round_height, btn_round_up, btn_round_down, btn_icon_back, null, new Rectangle(-2, 2, 0.9f, 0.9f));
        btns_high_score.add(btn_back);

        btn_high_back_int = btns_high_score.size() - 1;

        float high_score_font_size = 0.5f;
        float high_score_header_font_size = 0.8f;

        Game.ASSETS.SetFontScale(high_score_font_size);
        // Ten score lines plus the leading blank line each text starts with.
        int num_lines = 11;
        //Make sure text doesn't overlap the back button or go off screen!!!
        float screen_height_above_ad = Game.ORIGINAL_SCREEN_HEIGHT - ad_banner.height;
        float y = btns_high_score.get(btn_high_back_int).y;
        // Space between the top of the back button and the bottom of the ad banner.
        float height_available = screen_height_above_ad - (y + btns_high_score.get(btn_high_back_int).height);

        float height_needed = (num_lines) * (Game.ASSETS.font1.getLineHeight());
        Game.ASSETS.SetFontScale(high_score_header_font_size);
        height_needed += Game.ASSETS.font1.getLineHeight();
        // Both scales drop by 0.05 per pass until eleven body lines plus one header line fit, e.g.
        // 0.5/0.8 becomes 0.45/0.75 after one pass.
        while(height_needed > height_available) //If it doesn't fit in the space available, shrink the fonts until
        //it does
        {
            high_score_font_size -= 0.05f;
            high_score_header_font_size -= 0.05f;
            Game.ASSETS.SetFontScale(high_score_font_size);
            height_needed = (num_lines) * (Game.ASSETS.font1.getLineHeight());
            Game.ASSETS.SetFontScale(high_score_header_font_size);
            height_needed += Game.ASSETS.font1.getLineHeight();
        }

        //Text that is only one line because it's just a header needs to have its height taken out of the ever expanding
        //height needed equation!
        Game.ASSETS.SetFontScale(high_score_header_font_size); //reset this in case the while loop ever went through
        float high_score_header_height = Game.ASSETS.font1.getLineHeight();
        // What remains is the body height only, used below to place the body texts and the header.
        height_needed -= high_score_header_height;


        float txt_left_x = Game.ORIGINAL_SCREEN_WIDTH * 0.10f;
        float btn_back_y_l1 = btns_high_score.get(btn_high_back_int).y;
        // Body text hangs down from this y: with the back button at y 10, 60 high, and 220 units
        // of body lines, it starts at 290.
        float txt_l1_y = btn_back_y_l1 +  btns_high_score.get(btn_high_back_int).height + height_needed;
        float txt_left_width = Game.ORIGINAL_SCREEN_WIDTH * 0.80f;

        // Names and scores share the same box, left- and right-aligned, so each name and its score
        // sit on one line at opposite edges.
        txt_high_scores_L1 = new Text("", txt_left_x, txt_l1_y, txt_left_width, 0, Align.left, high_score_font_size);

        float txt_right_x = Game.ORIGINAL_SCREEN_WIDTH * 0.10f;
        float btn_back_y_r1 = btns_high_score.get(btn_high_back_int).y;
        float txt_r1_y = btn_back_y_r1 +  btns_high_score.get(btn_high_back_int).height + height_needed;
        float txt_right_width = Game.ORIGINAL_SCREEN_WIDTH * 0.8f;

        txt_high_scores_R1 = new Text("", txt_right_x, txt_r1_y, txt_right_width, 0, Align.right, high_score_font_size);

        float header_x = Game.ORIGINAL_SCREEN_WIDTH * 0.1f;
        float btn_back_y_header = btns_high_score.get(btn_high_back_int).y;
        // One average body line (height_needed / num_lines) above the body top, e.g. 290 + 20 =
        // 310 in the example above.
        float header_y = btn_back_y_header + btns_high_score.get(btn_high_back_int).height + height_needed + (height_needed / num_lines);
        float header_width = Game.ORIGINAL_SCREEN_WIDTH * 0.8f;
        txt_high_scores_header = new Text("High Scores", header_x, header_y, header_width , 0, Align.center, high_score_header_font_size);
        txt_high_scores_header.color = new Color(1,1,0,1);

        rect_high_score_pos = new Rectangle(txt_high_scores_L1.x, txt_high_scores_L1.y - height_needed, txt_high_scores_L1.width, height_needed);

        //print out all the high scores
        txt_high_scores_L1.text = "\n";
        txt_high_scores_R1.text = "\n";
        // Scores use the default locale's integer format, so 12345 shows as "12,345" in an English
        // locale.
        for(int i = 0; i < Game.SAVED_GAME_DATA.scores.size(); i++)
        {
            txt_high_scores_L1.text += (i + 1) + ". " + Game.SAVED_GAME_DATA.scores.get(i).name + "\n";
            String score_text = NumberFormat.getIntegerInstance().format(Game.SAVED_GAME_DATA.scores.get(i).score);
            txt_high_scores_R1.text += score_text + "\n";
        }
    }

    /**
     * Only MAINMENU starts a fade-in here; other states are just stored.
     */
    public void SetState(int newstate)
    {
        state = newstate;
        if(state == MAINMENU)
        {
            FadeIn(1.0f, 1.0f, 1.0f,1.0f, 0, 5, MAINMENU);
            LOG.d("STATE SET TO MAINMENU!");
        }
    }

    public void GameUISetup()
    {



    }

    public void SetupObjects()
    //can be overridden in subclasses
    {


    }

    @Override
    public void update(float deltaTime)
    {
        //ALWAYS CHECK AD
        camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
        // A touch on the ad takes the whole frame: no button updates or tweens run in that frame,
        // and the link opens once, on the frame the touch starts.
        if(Gdx.input.justTouched() && Game.ad_rectangle.contains(touchPoint.x, touchPoint.y))
        {
            Game.ainterface.TrackPageView("website_banner");
            Game.ainterface.OpenLink("http://www.studio.example");
            LOG.d("AD CLICKED!!!");
        }
        else
        {
            if(state == MAINMENU)
            {
                if(Gdx.input.isTouched())
                {
                    //UpdateUIDown gets called many times while button is down
                    UpdateUIDown(deltaTime);
                    first_frame_down = false;
                }
                else
                {
                    //Button is up - check for click
                    first_frame_down = true;
                    UpdateUIUp(deltaTime);
                }
                // Runs every main-menu frame, touched or not.
                UpdateUI(deltaTime);
            }
            else if(state == SURVIVAL_START)
            {
                // The start states hand over to another screen on every update in which they are
                // still set.
                game.SetScreen(Game.GAME_SCREEN);
            }
            else if(state == HIGHSCORES_SCRN)
            {
                // Presses here reach the back button on every touched frame, not only the first as
                // on the main menu.
                if(Gdx.input.isTouched())
                {
                    for(int i = 0; i < btns_high_score.size(); i++)
                    {
                        btns_high_score.get(i).UpdateMouseDown(touchPoint.x, touchPoint.y);
                    }
                }
                else
                {
                    for(int i = 0; i < btns_high_score.size(); i++)
                    {
                        btns_high_score.get(i).UpdateMouseUp(touchPoint.x, touchPoint.y);
                        if(i == btn_high_back_int && btns_high_score.get(i).Clicked())
                        {
                            FadeIn(0, 0, 0, .7f, 0, 5, MAINMENU);
                        }
                    }
                }
            }
            else if(state == ZEN_MODE_START)
            {
                game.SetScreen(Game.ZEN_MODE);
            }

            // Not reached on a frame that hits the ad, so tweens such as the social slide-in pause
            // for that frame.
            manager.update(deltaTime);
        }
    }

    //THESE SHOULD ALL BE OVERWRITTEN IF THERE ARE NO BUTTONS! (Like a Game Over screen, for example)
    public void UpdateUIDown(float deltaTime)
    {
        // Reached only on the first frame of a touch, since update clears `first_frame_down` after
        // this call.
        if(first_frame_down)
        {
            for(int i = 0; i < btns.size(); i++)
                btns.get(i).UpdateMouseDown(touchPoint.x, touchPoint.y);
        }

        if(Game.show_ads)
        {
            Gdx.input.justTouched();
        }


    }
    /**
     * Every button sees the release, then a click is dispatched by comparing its index with the
     * static indexes; mode buttons fade out towards a start state, and social buttons log a page
     * view and open a link without changing state.
     */
    public void UpdateUIUp(float deltaTime)
    {

        for(int i = 0; i < btns.size(); i++)
        {
            btns.get(i).UpdateMouseUp(touchPoint.x, touchPoint.y);
            if(btns.get(i).Clicked())
            {
                if(i == SURVIVAL)
                {
                    Game.ainterface.TrackPageView("SURVIVAL");
                    FadeOut(0, 0, 0, 0, 1, 5, SURVIVAL_START);
                }
                else if(i == ZEN_MODE)
                {
                    Game.ainterface.TrackPageView("ZENMODE");
                    FadeOut(0, 0, 0, 0, 1, 5, ZEN_MODE_START);
                }
                else if( i == HIGH_SCORES)
                {
                    LOG.d("high scores button clicked");

                    FadeOut(0, 0, 0, 0, .7f, 5, HIGHSCORES_SCRN);

                }
                else if( i == FACEBOOK)
                {
                    LOG.d("Facebook button clicked");
                    Game.ainterface.TrackPageView("Facebook");
                    Game.ainterface.OpenLink("https://www.facebook.com/ExampleStudio");
                }
                else if(i == TWITTER)
                {
                    LOG.d("twitter button clicked");
                    Game.ainterface.TrackPageView("Twitter");
                    Game.ainterface.OpenLink("http://twitter.com/#!/ExampleStudio");
                }
                else if(i == WORDPRESS)
                {
                    LOG.d("Website button clicked");
                    Game.ainterface.TrackPageView("Website");
                    Game.ainterface.OpenLink("https://www.studio.example");
                }
            }
        }
    }
    public void UpdateUI (float deltaTime)
    {

    }

    @Override
    public void present(float deltaTime)
    {
        // Depth and stencil buffers are cleared along with colour.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT | GL20.GL_STENCIL_BUFFER_BIT);
        camera.update();

        // Copied afresh each frame so camera changes reach the batch.
        game_matrix = camera.combined.cpy();

        batcher.setProjectionMatrix(game_matrix);
        batcher.begin();
        if(state == MAINMENU)
        {

            DrawUI(deltaTime);

            //render buttons
            for(int i = 0; i < btns.size(); i++)
            {
                btns.get(i).RenderRegion(batcher,0,0, deltaTime);
            }

            // Text comes after the buttons so labels draw over them.
            DrawText(deltaTime);
        }
        else if(state == HIGHSCORES_SCRN)
        {
            // Only the background is drawn here; the back button and score texts come after
            // super.present below.
            for(int i = 0; i < non_trans.size(); i++)
            {
                non_trans.get(i).RenderRegion(batcher);
            }
        }

        batcher.end();
        // The first batch must end before this call; the high-score widgets and the banner are
        // drawn after whatever it draws.
        super.present(deltaTime);
        if(state == HIGHSCORES_SCRN)
        {
            batcher.begin();
            for(int i = 0; i < btns_high_score.size(); i++)
            {
                btns_high_score.get(i).RenderRegion(batcher, 0, 0, deltaTime);
            }
            txt_high_scores_header.Render(batcher, Game.ASSETS.font1);
            txt_high_scores_L1.Render(batcher, Game.ASSETS.font1);
            txt_high_scores_R1.Render(batcher, Game.ASSETS.font1);
            batcher.end();
        }
        //Draw ads

        if(Game.show_ads )
        {
            batcher.begin();
            // Drawn last in its own batch, so the banner is on top of every state.
            batcher.draw(ad_banner.tex, ad_banner.x, ad_banner.y, ad_banner.width, ad_banner.height);
            batcher.end();
        }
    }

    public void DrawUI(float deltaTime)
    {
        int i = 0;
        //render non-transparent sprites
        for(i = 0; i < non_trans.size(); i++)
        {
            non_trans.get(i).RenderRegion(batcher);
        }

        for(i = 0; i < trans_ui.size(); i++)
        {
            trans_ui.get(i).RenderRegion(batcher);
        }
    }

    public void DrawText(float deltaTime)
    {
        //Render text
        int i = 0;
        for(i = 0; i < texts.size(); i++)
        {
            texts.get(i).Render(batcher, Game.ASSETS.font1);
            // Resets the shared font to white after each text, so one text's colour doesn't carry
            // into the next.
            Game.ASSETS.font1.setColor(1,1,1,1);
        }

        //render button text
        for(i = 0; i < btns.size(); i++)
        {
            btns.get(i).RenderText(batcher, Game.ASSETS.font1);
        }
    }

    @Override
    public void pause()
    {
    }

    @Override
    public void resume()
    {
    }

    @Override
    public void dispose()
    {
        super.dispose();
        // Only the batch made here is disposed; atlases and the font come from Game.ASSETS.
        batcher.dispose();
        LOG.d("MainMenu: Dispose called!");
    }

    /**
     * Bounds are strict, so edge points are outside: for a rectangle at x 0, width 10, x 0 and x
     * 10 fail while x 5 passes.
     */
    public static Boolean Contains(float x, float y, float x_rect, float y_rect, float width, float height)
    {
        if( x_rect < x && (x_rect + width) > x)
        {
                if(y_rect < y && (y_rect + height) > y)
                {
                    return true;
                }
        }
        return false;
    }
}
