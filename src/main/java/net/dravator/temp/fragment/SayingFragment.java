/*
 * Extends ConventGridFragment by adding a hidden MediaChoice panel to the view the parent builds,
 * and keeps the MediaEntity the host hands to pickUpMedia. getSysMedia is public so the host
 * activity can route results through it. hideKeyBord needs the fragment's view to exist.
 */
package net.dravator.temp.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import net.dravator.main.fragment.ConventGridFragment;
import net.dravator.temp.common.KeyboardManager;
import net.dravator.temp.media.GetSysMedia;
import net.dravator.temp.media.MediaEntity;

/**
 * 秀场（模板 17004）：栏目 mid 的子栏目网格（同 ConventGridFragment）。宿主 activity 在
 * getSysMedia 不为空时把选取的媒体交给 pickUpMedia 并收起媒体选择面板。
 */
public class SayingFragment extends ConventGridFragment {

	/** 媒体面板：相册、拍照、录制 */
	public static class MediaChoice extends LinearLayout {

		public MediaChoice(Context context) {
			super(context);
			// Because the panel starts GONE, it takes no space in the grid's layout until it is
			// shown.
			setVisibility(View.GONE);
		}

		public void hiden() {
			setVisibility(View.GONE);
		}
	}

	/** 选取媒体时才有 */
	public GetSysMedia getSysMedia;
	private MediaChoice mediaChoice;
	private MediaEntity mediaEntity;

	public SayingFragment(String mid) {
		super(mid);
	}

	@Override
	public View setContentView(LayoutInflater inflater) {
		View view = super.setContentView(inflater);
		// The parent's content view is cast to ViewGroup to hold the panel, which is added after
		// the grid.
		mediaChoice = new MediaChoice(getActivity());
		((ViewGroup) view).addView(mediaChoice);
		return view;
	}

	public MediaChoice getMediaChoiceView() {
		return mediaChoice;
	}

	public void hideKeyBord() {
		KeyboardManager.getStance().hidenSoftKeyboard(getActivity(), getView().getWindowToken());
	}

	/** 宿主取得的媒体 */
	public void pickUpMedia(MediaEntity mediaEntity) {
		this.mediaEntity = mediaEntity;
	}
}
