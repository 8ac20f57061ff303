/* Stand-in for MIST's item: builds Android views from a JSON template, binds ${expr} to its state and sends taps to its controller. */
package com.tuya.android.mist.flex;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.flex.event.NodeEvent;
import com.tuya.android.mist.flex.node.button.MistButton;
import com.tuya.android.mist.flex.node.text.MistFontManager;
import com.tuya.android.mist.flex.node.text.MistTextView;
import com.tuya.android.mist.flex.node.textfield.MistTextFieldView;
import com.tuya.android.mist.flex.template.TemplateObject;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 模板：{"controller": 类名, "layout": 节点}。节点 type 为 view（direction horizontal/vertical，children）、
 * list（items 中每项以 "item"、下标 "index" 建一次 item 节点）、text、button、image（src 为 drawable 名）、
 * textfield（text、placeholder、secure，输入变化发 on-change）；
 * 通用属性 id（存为 contentDescription）、hidden、background、weight、on-tap {action, params}、
 * on-display（视图建好并绑定后调一次，控制器借此拿到视图）；text/button 另有 text、color、font。"${a.b}"、"${!a}"、"${a ? 'x' : 'y'}" 按状态求值。
 */
public class MistItem {

    private final JSONObject mTemplate;
    private final Env mEnv;
    private final Map<String, Object> mState = new HashMap<>();
    private final List<Bound> mBound = new ArrayList<>();
    private final ItemController mController;
    private final MistContext mMistContext;
    private final Object mBizData;
    private View mItemView;
    /** 绑定中改写输入框时不发 on-change */
    private boolean mBinding;

    public MistItem(Context context, JSONObject template, Env env, Object data) {
        mMistContext = new MistContext(context);
        mBizData = data;
        mTemplate = template;
        mEnv = env;
        if (data instanceof Map) {
            mState.putAll((Map<String, Object>) data);
        }
        String name = template.getString("controller");
        try {
            mController = name == null ? new ItemController(this)
                    : (ItemController) Class.forName(name).getConstructor(MistItem.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("controller " + name, e);
        }
        TemplateObject initial = mController.initialState();
        if (initial != null) {
            mState.putAll(initial);
        }
    }

    /** 排版由 Android 视图完成，无需预排 */
    public void buildDisplayNode(float widthInDp, float heightInDp) {
    }

    /** 不限宽高的预排，同上 */
    public void buildDisplayNode() {
        buildDisplayNode(0, 0);
    }

    /** 释放：控制器销毁，绑定清空 */
    public void clear() {
        mController.destroy();
        mBound.clear();
    }

    public ItemController getController() {
        return mController;
    }

    public MistContext getMistContext() {
        return mMistContext;
    }

    /** 创建时传入的数据 */
    public Object getBizData() {
        return mBizData;
    }

    /** render 建出的根视图 */
    public View getItemView() {
        return mItemView;
    }

    /** 建出视图树并按当前状态绑定；再调用则重建 */
    public View render(Context context, ViewGroup parent) {
        mBound.clear();
        View root = build(context, mTemplate.getJSONObject("layout"), mBound);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bind(mBound, mState);
        mItemView = root;
        for (Bound b : new ArrayList<>(mBound)) {
            JSONObject display = b.node.getJSONObject("on-display");
            if (display != null) {
                fire(display.getString("action"), value(display.get("params"), b.scope), b.view);
            }
        }
        return root;
    }

    void updateState(Map<String, ?> state) {
        mState.putAll(state);
        bind(mBound, mState);
    }

    private static class Bound {
        JSONObject node;
        View view;
        Map<String, Object> scope;
    }

    private View build(Context context, JSONObject node, List<Bound> out) {
        String type = node.getString("type");
        View view;
        if ("text".equals(type)) {
            view = new MistTextView(context);
        } else if ("button".equals(type)) {
            view = new MistButton(context);
        } else if ("textfield".equals(type)) {
            view = textField(context, node);
        } else if ("image".equals(type)) {
            view = new ImageView(context);
        } else {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation("horizontal".equals(node.getString("direction")) ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            view = layout;
        }
        view.setContentDescription(node.getString("id"));
        final Bound bound = new Bound();
        bound.node = node;
        bound.view = view;
        out.add(bound);
        final JSONObject tap = node.getJSONObject("on-tap");
        if (tap != null) {
            view.setOnClickListener(v -> fire(tap.getString("action"), value(tap.get("params"), bound.scope), v));
        }
        JSONArray children = node.getJSONArray("children");
        for (int i = 0; children != null && i < children.size(); i++) {
            addChild((LinearLayout) view, build(context, children.getJSONObject(i), out), children.getJSONObject(i));
        }
        return view;
    }

    private MistTextFieldView textField(Context context, JSONObject node) {
        MistTextFieldView field = new MistTextFieldView(context);
        field.setSingleLine(true);
        if (node.getBooleanValue("secure")) {
            field.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        final JSONObject change = node.getJSONObject("on-change");
        if (change != null) {
            field.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!mBinding) {
                        fire(change.getString("action"), value(change.get("params"), mState), field);
                    }
                }
            });
        }
        return field;
    }

    private static void addChild(LinearLayout parent, View child, JSONObject node) {
        float weight = node.getFloatValue("weight");
        boolean row = parent.getOrientation() == LinearLayout.HORIZONTAL;
        int width = row ? (weight > 0 ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT) : ViewGroup.LayoutParams.MATCH_PARENT;
        parent.addView(child, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
    }

    private void bind(List<Bound> list, Map<String, Object> scope) {
        for (Bound b : list) {
            JSONObject n = b.node;
            b.scope = scope;
            if (n.containsKey("hidden")) {
                boolean hidden = truthy(value(n.get("hidden"), scope));
                b.view.setVisibility(hidden ? View.GONE : View.VISIBLE);
                if (hidden) {
                    continue;
                }
            }
            Object background = value(n.get("background"), scope);
            if (background != null) {
                b.view.setBackgroundColor(Color.parseColor(background.toString()));
            }
            if (b.view instanceof MistTextFieldView) {
                MistTextFieldView field = (MistTextFieldView) b.view;
                Object text = value(n.get("text"), scope);
                if (text != null && !text.toString().equals(field.getText().toString())) {
                    mBinding = true;
                    field.setText(text.toString());
                    mBinding = false;
                }
                Object hint = value(n.get("placeholder"), scope);
                field.setHint(hint == null ? null : hint.toString());
            } else if (b.view instanceof TextView) {
                TextView textView = (TextView) b.view;
                Object text = value(n.get("text"), scope);
                if (n.containsKey("text")) {
                    textView.setText(text instanceof CharSequence ? (CharSequence) text : text == null ? "" : text.toString());
                }
                Object color = value(n.get("color"), scope);
                if (color != null) {
                    textView.setTextColor(Color.parseColor(color.toString()));
                }
                Typeface typeface = MistFontManager.getInstance().getTypeface(n.getString("font"), Typeface.NORMAL);
                if (typeface != null) {
                    textView.setTypeface(typeface);
                }
            } else if (b.view instanceof ImageView) {
                Object src = value(n.get("src"), scope);
                int res = src == null ? 0 : b.view.getResources().getIdentifier(src.toString(), "drawable", mEnv.packageName);
                if (res != 0) {
                    ((ImageView) b.view).setImageResource(res);
                }
            } else if ("list".equals(n.getString("type"))) {
                LinearLayout layout = (LinearLayout) b.view;
                layout.removeAllViews();
                Object items = value(n.get("items"), scope);
                List<?> all = items instanceof List ? (List<?>) items : new ArrayList<>();
                for (int i = 0; i < all.size(); i++) {
                    Map<String, Object> itemScope = new HashMap<>(scope);
                    itemScope.put("item", all.get(i));
                    itemScope.put("index", i);
                    List<Bound> itemBound = new ArrayList<>();
                    addChild(layout, build(layout.getContext(), n.getJSONObject("item"), itemBound), n.getJSONObject("item"));
                    bind(itemBound, itemScope);
                }
            }
        }
    }

    /** 点击：调控制器的 action(NodeEvent, Object params) */
    private void fire(String action, Object params, View view) {
        try {
            mController.fire(action, new NodeEvent(mMistContext, view), params);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(action, e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no " + action + "(NodeEvent, Object) in " + mController.getClass().getName(), e);
        }
    }

    /** "${expr}" 求值，Map 逐项求值，其他原样 */
    private static Object value(Object v, Map<String, Object> scope) {
        if (v instanceof String) {
            String s = (String) v;
            return s.startsWith("${") && s.endsWith("}") ? eval(s.substring(2, s.length() - 1).trim(), scope) : s;
        }
        if (v instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                map.put(e.getKey().toString(), value(e.getValue(), scope));
            }
            return map;
        }
        return v;
    }

    private static Object eval(String e, Map<String, Object> scope) {
        int q = e.indexOf('?');
        if (q > 0) {
            int c = e.indexOf(':', q);
            return eval((truthy(eval(e.substring(0, q).trim(), scope)) ? e.substring(q + 1, c) : e.substring(c + 1)).trim(), scope);
        }
        if (e.startsWith("!")) {
            return !truthy(eval(e.substring(1).trim(), scope));
        }
        if (e.startsWith("'")) {
            return e.substring(1, e.length() - 1);
        }
        Object o = scope;
        for (String key : e.split("\\.")) {
            o = member(o, key);
        }
        return o;
    }

    /** Map 的键、List 的下标、bean 的 getX()/isX()/x() 或公有字段 */
    private static Object member(Object o, String key) {
        if (o == null) {
            return null;
        }
        if (o instanceof Map) {
            return ((Map<?, ?>) o).get(key);
        }
        if (o instanceof List) {
            List<?> list = (List<?>) o;
            int index = Integer.parseInt(key);
            return index < list.size() ? list.get(index) : null;
        }
        String cap = Character.toUpperCase(key.charAt(0)) + key.substring(1);
        for (String name : new String[]{"get" + cap, "is" + cap, key}) {
            try {
                return o.getClass().getMethod(name).invoke(o);
            } catch (NoSuchMethodException ignored) {
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(key, e);
            }
        }
        try {
            return o.getClass().getField(key).get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no " + key + " in " + o.getClass().getName(), e);
        }
    }

    private static boolean truthy(Object o) {
        if (o instanceof Boolean) {
            return (Boolean) o;
        }
        if (o instanceof Number) {
            return ((Number) o).doubleValue() != 0;
        }
        if (o instanceof CharSequence) {
            return ((CharSequence) o).length() > 0;
        }
        return o != null;
    }
}
