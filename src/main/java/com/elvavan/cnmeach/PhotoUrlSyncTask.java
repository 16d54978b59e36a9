/*
 * Thread that rewrites the photos of App.myVcard: bare file ids become full media server URLs,
 * cached local files are attached, and the photo at the auth position is flagged. The edited list
 * then replaces the vcard's photo list under that list's lock, and the vcard is marked
 * synchronized and saved through AccountManager.
 */
package com.elvavan.cnmeach;

import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.module.account.AccountManager;

import java.util.ArrayList;
import java.util.Iterator;

import net.dalrira.Photo;

final class PhotoUrlSyncTask extends Thread
{
  @Override
  public void run()
  {
    // Edits a copy of the list; the Photo objects are shared, so field changes show at once, but
    // the list contents are swapped in one locked step below.
    ArrayList photos = new ArrayList();
    photos.addAll(App.myVcard.getPhotos());
    int authPos = App.myVcard.getvAuthPos();
    if (photos.size() > 0)
    {
      Iterator iterator = photos.iterator();
      while (iterator.hasNext())
      {
        Photo photo = (Photo)iterator.next();
        // Turn bare file ids into full media server URLs
        if ((!StringUtil.isEmpty(photo.getThumbnailFileid())) && (!photo.getThumbnailFileid().contains("http")))
        {
          String thumbnailFileid = photo.getThumbnailFileid();
          photo.setThumbnailFileid("http://" + App.serverInfo.getMediaServerIp() + ":" + App.serverInfo.getMediaServerPort() + "/MediaServerMblove/servlet/PhotoServlet?fileid=" + thumbnailFileid);
        }
        if ((!StringUtil.isEmpty(photo.getPicFileid())) && (!photo.getPicFileid().contains("http")))
        {
          String picFileid = photo.getPicFileid();
          photo.setPicFileid("http://" + App.serverInfo.getMediaServerIp() + ":" + App.serverInfo.getMediaServerPort() + "/MediaServerMblove/servlet/PhotoServlet?fileid=" + picFileid);
        }
        // Called after the rewrite, so it receives the full URL rather than the bare id; a null
        // result leaves the current path unchanged.
        String thumbnailPath = App.getLocalFileByFileId(App.ICON_PATH, photo.getThumbnailFileid());
        if (thumbnailPath != null)
          photo.setThumbnailPath(thumbnailPath);
        String picPath = App.getLocalFileByFileId(App.ICON_PATH, photo.getPicFileid());
        if (picPath != null)
          photo.setPicPath(picPath);
      }
      // authPos -1 or past the end flags nothing; for example, authPos 2 with 3 photos flags the
      // third.
      if ((authPos != -1) && (authPos < photos.size()))
        ((Photo)photos.get(authPos)).setVauth(true);
    }
    // Runs even with no photos, so an empty list is still saved.
    App.myVcard.setSynchronized(true);
    synchronized (App.myVcard.getPhotos())
    {
      App.myVcard.getPhotos().clear();
      App.myVcard.getPhotos().addAll(photos);
    }
    AccountManager.saveMyVcard(App.myVcard);
  }
}
