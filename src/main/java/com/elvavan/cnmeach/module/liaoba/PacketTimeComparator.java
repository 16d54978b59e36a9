package com.elvavan.cnmeach.module.liaoba;

import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.module.liaoba.bean.GrabInfo;

import java.util.Comparator;

/** Newest red packet record first; times are seconds, an unreadable time counts as 0. */
class PacketTimeComparator implements Comparator<Object> {
	final MyHongBaoActivity activity;

	PacketTimeComparator(MyHongBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(Object a, Object b) {
		long ta = NumberUtil.parseLong(((GrabInfo) a).getTime(), 0);
		long tb = NumberUtil.parseLong(((GrabInfo) b).getTime(), 0);
		return ta < tb ? 1 : (ta == tb ? 0 : -1);
	}
}
