/*
 * Lists the requests behind the post detail screen. None of them returns a value; each result
 * comes back through the response callback given to the implementation.
 */
package com.cyneren.wfx.module.post.postDetail;

public interface PostDetailDataSource {
    void getPostDetail(String id);

    void requestNetData_agree(String id);

    void requestNetData_unagree(String id);

    void requestNetData_teamRelation(String team_id);

    void requestNetData_detailcomment(String posts_id, String comment_id, int comments_type, String content);

    void requestNetData_comment_click_delete(String id);
}
