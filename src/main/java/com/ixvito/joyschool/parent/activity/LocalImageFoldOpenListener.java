/*
 * Opens the folder list screen with the scanned folder list as the "foles" extra and waits for its
 * answer under request code 22, the same code the folder list sends back as its result.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

/**
 * 打开本地图片文件夹列表监听器.
 */
class LocalImageFoldOpenListener implements View.OnClickListener {

    final LocalImageActivity activity;

    public LocalImageFoldOpenListener(LocalImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LocalImageFoldActivity.class);
        //声明一个Bundle对象，用于封装待传递的数据
        Bundle bundle = new Bundle();
        //把数据放到Bundle对象中去
        bundle.putSerializable("foles", (Serializable) activity.selectedList);
        //把Bundle对象设为即将传递到下一个Activity的Intent对象的附加信息
        intent.putExtras(bundle);
        //启动
        activity.startActivityForResult(intent, 22);

    }
}
