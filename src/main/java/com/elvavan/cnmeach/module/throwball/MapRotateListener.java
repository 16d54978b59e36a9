/*
 * Applies angles from RotateHelper to the Baidu map. Each angle is stored in the activity's
 * rotateAngle and animated in with a -35 overlook, unless the activity is animating or its type is
 * 0.
 */
package com.elvavan.cnmeach.module.throwball;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.elvavan.cnmeach.common.util.RotateHelper;

/**
 * Callback interface to handle the map rotation.
 */
class MapRotateListener implements RotateHelper.RotateListener
{

    final ThrowBallMapActivity.RotateState owner;

    MapRotateListener(final ThrowBallMapActivity.RotateState state) {
        this.owner = state;
    }

    @Override
    public void onRotate(final float f) {
        if (this.owner.activity.isAnim || this.owner.activity.type == 0) {
            // No rotation while animating or when type is 0.
            return;
        }
        this.owner.activity.rotateAngle = f;
        // The builder starts from the current status, so the map's other settings carry over and
        // only rotation and overlook change.
        final MapStatus b = this.owner.activity.baiduMap.getMapStatus();
        final MapStatus.Builder builder = new MapStatus.Builder(b);
        // The early return above handles type 0, so in this path the conditionals choose
        // rotateAngle and -35.
        builder.rotate(this.owner.activity.type == 0 ? 0.0f : this.owner
                .activity.rotateAngle)
               .overlook(this.owner.activity.type == 0 ? 0 : -35);
        MapStatusUpdate u = MapStatusUpdateFactory
                .newMapStatus(builder.build());
        this.owner.activity.baiduMap.animateMapStatus(u);
    }

}
