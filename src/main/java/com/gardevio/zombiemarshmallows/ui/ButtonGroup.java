/*
 * Keeps an array of buttons as a group where one index is the selected one and only that button
 * stays toggled. Touch-down updates just pass the touch to each button, while touch-up updates let
 * each button decide whether it was clicked, then move the selection to the clicked index,
 * untoggle every other button and set `clicked` for that update. Rendering draws each button in a
 * range and shifts only the selected one by `sel_offset` on top of any caller offset. Range
 * variants clamp `end` to the array length but not `start`.
 */
package com.gardevio.zombiemarshmallows.ui;

import com.gardevio.zombiemarshmallows.tools.LOG;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

public class ButtonGroup
{
    // In this class I take in a list of buttons - I assume only only one button can
    // be selected at a time, so once a button is selected all others are untoggled.
    // The group keeps track of which button is selected, and can offset the
    // selected button when its being rendered
    public int selected;
    /**
     * Shared with the caller; the constructor keeps this array as given, so later changes through
     * either reference affect the group.
     */
    public Button[] btns;
    /**
     * Extra shift applied only to the selected button when rendering; it starts at (0,0), so
     * nothing moves until a caller sets it.
     */
    public Vector2 sel_offset;
    /**
     * True only if the latest touch-up update found a click; reset to false at the start of each
     * one and untouched by down updates or SetCurrButton.
     */
    public Boolean clicked;
    
    /**
     * Requires at least one button, since index 0 is toggled straight away; an empty array throws
     * here.
     */
    public ButtonGroup(Button[] b)
    {
        btns = b;
        selected = 0;
        btns[selected].toggled = true;
        sel_offset = new Vector2();
        sel_offset.x = 0;
        sel_offset.y = 0;
        clicked = false;
    }

    /**
     * Selects by index without any touch; `num` must be a valid index or the first line throws.
     */
    public void SetCurrButton(int num)
    {
        btns[num].toggled = true;
        for(int i = 0; i < btns.length; i++)
        {
            if(i!=num) //only un-toggle buttons that weren't clicked
            {
                btns[i].toggled = false;
            }
        }
        selected = num;
        LOG.d("BTRN GROUND: sel: " + selected);
    }

    public void UpdateUp(float deltaTime, float x_touch, float y_touch)
    {
        UpdateUpOffset(deltaTime, x_touch, y_touch, 0,0);
    }

    /**
     * If several buttons report a click in the same call, the last one in array order wins, e.g.
     * clicks on 1 and 3 leave 3 selected and 1 untoggled again by the second loop.
     */
    public void UpdateUpOffset(float deltaTime, float x_touch, float y_touch, float x_offset, float y_offset)
    {
        int clicked_num = -1;
        clicked = false;
        for(int i = 0; i < btns.length; i++)
        {
            btns[i].UpdateMouseUpOffset(x_touch, y_touch, x_offset, y_offset);
            if(btns[i].Clicked())
            {
                clicked_num = i;
                btns[i].toggled = true;
            }
        }

        // With no click, toggles and `selected` stay as they were, so the previous selection
        // survives a release over empty space.
        if(clicked_num == -1)
            return;
        else
        {
            clicked = true;
            for(int i = 0; i < btns.length; i++)
            {
                if(i!=clicked_num) //only un-toggle buttons that weren't clicked
                {
                    btns[i].toggled = false;
                }
            }
            selected = clicked_num;
            LOG.d("BTRN GROUND: sel: " + selected);
        }

    }

    public void UpdateDown(float deltaTime, float x_touch, float y_touch)
    {
        UpdateDownOffset(deltaTime, x_touch, y_touch, 0, 0);
    }

    public void UpdateDownOffset(float deltaTime, float x_touch, float y_touch, float x_offset, float y_offset)
    {
        for(int i = 0; i < btns.length; i++)
        {
            btns[i].UpdateMouseDownOffset(x_touch, y_touch, x_offset, y_offset);
        }
    }

    /**
     * Only buttons in [start, end) see the press; `end` past the array is cut back, e.g. end 10
     * with 4 buttons becomes 4.
     */
    public void UpdateDownRangeOffset(float x_touch, float y_touch, int start, int end, float x_offset, float y_offset)
    {
        if(end > btns.length)
        {
            end = btns.length;
        }
        for(int i = start; i < end; i++)
        {
            btns[i].UpdateMouseDownOffset(x_touch, y_touch, x_offset, y_offset);
        }
    }

    /**
     * Only buttons in [start, end) are checked for a click.
     */
    public void UpdateUpRangeOffset(float x_touch, float y_touch, int start, int end, float x_offset, float y_offset)
    {
        if(end > btns.length)
        {
            end = btns.length;
        }
        int clicked_num = -1;
        clicked = false;
        for(int i = start; i < end; i++)
        {
            btns[i].UpdateMouseUpOffset(x_touch, y_touch, x_offset, y_offset);
            if(btns[i].Clicked())
            {
                clicked_num = i;
                btns[i].toggled = true;
            }
        }

        if(clicked_num == -1)
            return;
        else
        {
            clicked = true;
            // This loop covers the whole array, not just the range, so a click inside the range
            // untoggles buttons outside it too.
            for(int i = 0; i < btns.length; i++)
            {
                if(i!=clicked_num) //only un-toggle buttons that weren't clicked
                {
                    btns[i].toggled = false;
                }
            }
            selected = clicked_num;
            LOG.d("BTRN GROUND: sel: " + selected);
        }
    }

    public void Render(SpriteBatch batcher, float deltaTime)
    {
        RenderOffset(batcher, 0, 0, deltaTime);
    }

    public void RenderOffset(SpriteBatch batcher, float x_offset, float y_offset, float deltaTime)
    {
        RenderRangeOffset(batcher, 0, btns.length, x_offset, y_offset, deltaTime);
    }

    public void RenderRange(SpriteBatch batcher, int start, int end, float deltaTime)
    {
        RenderRangeOffset(batcher, start, end, 0, 0,deltaTime);
    }

    /**
     * Example: sel_offset (0,-4) and offset (10,0) draw the selected button at (10,-4) and the
     * rest at (10,0).
     */
    public void RenderRangeOffset(SpriteBatch batcher, int start, int end, float x_offset, float y_offset, float deltaTime)
    {
        if(end > btns.length)
        {
            end = btns.length;
        }
        for(int i = start; i < end; i++)
        {
            if(i == selected)
            {
                btns[i].RenderRegion(batcher, sel_offset.x + x_offset, sel_offset.y + y_offset, deltaTime);
            }
            else
            {
                btns[i].RenderRegion(batcher, x_offset, y_offset, deltaTime);
            }
        }
    }
}
