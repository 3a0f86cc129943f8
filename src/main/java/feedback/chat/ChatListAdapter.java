/*
 * Backs two different lists, and the constructor used decides which. In mode 0 it shows chat
 * messages from a list: it inflates a client layout for type 0 and a server layout for other
 * types, and it tints unread server messages. In mode 1 it shows icon groups for
 * ChangeIconSelectActivity, where source holds one list of strings per row. A group that is just
 * "image" renders as the pack's icon for the current component, a single entry starting with "<>"
 * renders as a text header, and any other group renders as an icon row filled by an IconLoadTask.
 * The same fields hold different types in each mode, so each method switches on mode before
 * casting.
 */
package feedback.chat;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.editlib.ChangeIconSelectActivity;
import com.welrovan.editlib.view.IconSingleListItemView;
import com.welrovan.plauncher.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import chat.ChatMessage;
import icons.IconLoadTask;

public final class ChatListAdapter extends BaseAdapter {

    public final LayoutInflater inflater;

    public final Object source; // 模式0为Context，模式1为图标分组列表


    public final Object items; // 模式0为消息列表，模式1为ChangeIconSelectActivity

    /**
     * Only the constructors set this, to 0 or 1. Every switch treats any value other than 0 as
     * mode 1.
     */
    public final int mode; // 工作模式

    /**
     * Mode 1 puts the activity in items and starts source as an empty group list, so getCount
     * returns 0 until groups are added to it.
     */
    public ChatListAdapter(ChangeIconSelectActivity activity, Context context) {
        this.items = activity;
        this.source = new ArrayList();
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mode = 1;
    }

    /**
     * In mode 0, items may be null, and getCount then reports 0 rows.
     */
    public ChatListAdapter(Context context, List items) {
        this.mode = 0;
        this.source = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override // 获取条目数量
    public int getCount() {
        switch(mode) {
            case 0:
                List items = (List)this.items;
                return items != null ? items.size() : 0;
            default:
                return ((ArrayList) source).size();
        }
    }

    @Override // 获取内容
    public Object getItem(int position) {
        // Mode 0 returns no item here, and getItemId gives 0 for every row. Mode 1 returns the
        // group list and uses the position as the id.
        switch(mode) {
            case 0:
                return null;
            default:
                return ((ArrayList) source).get(position);
        }
    }

    @Override // 获取条目ID
    public long getItemId(int position) {
        switch(mode) {
            case 0:
                return 0L;
            default:
                return position;
        }
    }

    @Override // 创建视图
    public View getView(int position, View convertView, ViewGroup parent) {
        switch(mode) {
            case 0:
            List items = (List)this.items;
            // A recycled row is reused only when the type stored in its holder equals this
            // message's type, because client rows and server rows use different layouts. For
            // example, a client row (type 0) offered for a server message (type 1) is inflated
            // anew. Reuse reads the tag as a ChatItemHolder, which works because every row
            // reaching this branch was built and tagged here.
            ChatItemHolder holder; // 用于管理布局的参数


            // 创建布局的管理参数
            if ((convertView == null || ((ChatItemHolder)convertView.getTag()).type != ((ChatMessage)items.get(position)).type)) {
                holder = new ChatItemHolder();
                // Type 0 gets the client layout, and every other type gets the server layout.
                if (((ChatMessage)items.get(position)).type == 0) {
                    holder.type = ((ChatMessage)items.get(position)).type;
                    convertView = inflater.inflate(R.layout.feedback_item_message_client, null);
                } else {
                    holder.type = ((ChatMessage)items.get(position)).type;
                    convertView = inflater.inflate(R.layout.feedback_item_message_server, null);
                }
                // The views are looked up once per inflation and kept in the holder stored as the
                // tag, so reused rows skip findViewById.
                holder.messageView = (TextView)convertView.findViewById(R.id.tv_item_message);
                holder.timeView = (TextView)convertView.findViewById(R.id.tv_item_time);
                holder.bgLayout = ((LinearLayout)convertView.findViewById(R.id.feedback_message_bg));
                convertView.setTag(holder);
            } else {  // 读取成员的标记
                holder = (ChatItemHolder)convertView.getTag();
            }
            // Text and time are set on every call, for reused and new rows alike, so a recycled
            // row never shows the previous message.
            holder.messageView.setText(((ChatMessage)items.get(position)).text);
            holder.timeView.setText(((ChatMessage)items.get(position)).time);
            if(((ChatMessage)items.get(position)).type == 1) { // 服务器消息，更新背景
                // In mode 0, source is the Context given to the constructor.
                final Context context = (Context)source;
                // Both branches set the colour and background, so a reused server row loses the
                // unread look once its message is read. Client rows keep their layout's styling.
                if (!((ChatMessage)items.get(position)).read) {
                    holder.messageView.setTextColor(context.getResources().getColor(R.color.feedback_server_new_message));
                    holder.timeView.setTextColor(context.getResources().getColor(R.color.feedback_server_new_message));
                    holder.bgLayout.setBackground(context.getResources().getDrawable(R.drawable.feedback_new_message_bg));
                } else {
                    holder.messageView.setTextColor(context.getResources().getColor(R.color.feedback_server_message));
                    holder.timeView.setTextColor(context.getResources().getColor(R.color.feedback_server_message));
                    holder.bgLayout.setBackground(context.getResources().getDrawable(R.drawable.feedback_message_bg));
                }
            }
            return convertView;
            default: // 返回图标列表的条目视图
                ArrayList<String> paths = ((ArrayList<ArrayList<String>>)source).get(position); // 该位置的图标分组
                final int pathsize = paths.size();
                // 该组只有一个"image"元素时，显示图标包中当前组件对应的图标
                if (pathsize == 1 && paths.get(0).equals("image")) {
                    // Only a recycled ImageView is reused here. Any other view is replaced by a
                    // new image_view_item.
                    if (!(convertView instanceof ImageView)) {
                        convertView = inflater.inflate(R.layout.image_view_item, null);
                    }
                    // Any exception while resolving the icon is caught and ignored, which leaves
                    // the view's current image and listener as they were.
                    try {
                        ImageView imageView = (ImageView)convertView.findViewById(R.id.image_view_item);
                        ChangeIconSelectActivity selectActivity = (ChangeIconSelectActivity)this.items;
                        HashMap<String, String> nameData = (HashMap)selectActivity.iconPack.drawableMap;
                        // A null map skips the lookup, and the listener is removed so that a
                        // reused view doesn't keep the activity as its click handler.
                        if (nameData != null) {
                            // The drawable name is looked up by the current component's string
                            // form and then resolved to a drawable id inside the icon pack's own
                            // package.
                            int resID = (selectActivity.iconPackResources.getIdentifier((String)nameData.get(selectActivity.currentComponent.toString()), "drawable", selectActivity.iconPackName));
                            imageView.setImageDrawable(selectActivity.iconPackResources.getDrawable(resID));
                            imageView.setOnClickListener(selectActivity);
                        } else {
                            imageView.setOnClickListener(null);
                        }
                    } catch (Exception e) {
                    }
                    return convertView;
                } else { // 文字说明或图标行
                    // 用于显示文字说明的
                    if (paths.size() == 1) {
                        String path = paths.get(0);
                        if (path != null && path.startsWith("<>")) {
                            // Only a recycled TextView is reused for a header.
                            if (!(convertView instanceof TextView)) {
                                convertView = inflater.inflate(R.layout.text_view_item, null);
                            }

                            ((TextView)convertView).setText(((String)paths.get(0)).substring(2));
                            return convertView;
                        }
                    }

                    // Every view handed back, a header's text, the pack's image or another
                    // position's icon row, is replaced by a fresh row with its own icon load.
                    if (convertView == null || convertView instanceof TextView || convertView instanceof LinearLayout || convertView instanceof ImageView) {
                        convertView = inflater.inflate(R.layout.lib_single_list_view_item, (ViewGroup)null);
                        IconSingleListItemView iconView = (IconSingleListItemView)convertView;
                        ChangeIconSelectActivity mainApi = (ChangeIconSelectActivity)this.items;
                        String packName = mainApi.iconPackName;
                        // If the row already has a task for this same position, that task keeps
                        // running and the row is returned. A task for another position is
                        // cancelled before a new task replaces it.
                        if (iconView.loadTask != null) {
                            if (position == iconView.loadTask.position) {
                                return convertView;
                            }

                            // 取消加载图标
                            iconView.loadTask.cancel(true);
                        }

                        // With fewer children than paths, no task starts and the row keeps its
                        // layout's images. For example, 4 children and 3 paths give children 0 to
                        // 2 a placeholder and the click listener, and clear child 3.
                        final int childCount = iconView.iconContainer.getChildCount(); // 子视图数量
                        // 子视图足够时才加载图标
                        if(childCount >= paths.size()) {
                            // References follow child order but are added only for FrameLayout
                            // children, so the list can be shorter than childCount.
                            final ArrayList<WeakReference<ImageView>> imageReferences = new ArrayList(childCount);
                            for(int i = 0; i < childCount; ++i) {
                                View viewChildAt_i = iconView.iconContainer.getChildAt(i); // 子视图
                                if (viewChildAt_i instanceof FrameLayout) { // 图标放在FrameLayout中
                                    ImageView iconImage = (ImageView)((FrameLayout) viewChildAt_i).getChildAt(0);
                                    if (i < paths.size()) { // 添加点击事件和默认图片
                                        iconImage.setOnClickListener(mainApi);
                                        iconImage.setImageResource(R.drawable.ic_iconpack_preload);
                                    } else { // 设置为空
                                        iconImage.setImageBitmap(null);
                                    }
                                    // Weak references let the image views be collected if the row
                                    // is dropped while the task is still running.
                                    imageReferences.add(new WeakReference(iconImage));
                                }
                            }

                            // 启动图标加载任务
                            iconView.loadTask = new IconLoadTask(iconView, position, paths, imageReferences, packName);
                            // The task starts with an empty argument array, because the group,
                            // position, references and pack name all came through its constructor.
                            iconView.loadTask.execute(new String[0]);
                        }
                    }

                    // This return is reached by a newly inflated row, whether or not its load
                    // started. It is also reached by a recycled view of any class the check above
                    // doesn't list, which comes back unchanged and without a new load.
                    return convertView;
                }
        }
    }
}
