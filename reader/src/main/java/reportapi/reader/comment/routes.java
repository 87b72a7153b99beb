package reportapi.reader.comment;

import reportapi.RoutesPrefix;

public class routes {
  /**
   * The prefix is passed by name, so each call reads the prefix as it is then.
   */
  public static final reportapi.reader.comment.ReverseCommentWebReaderCode CommentWebReaderCode = new reportapi.reader.comment.ReverseCommentWebReaderCode(RoutesPrefix.byNamePrefix());

  public static class javascript {
    public static final reportapi.reader.comment.javascript.ReverseCommentWebReaderCode CommentWebReaderCode = new reportapi.reader.comment.javascript.ReverseCommentWebReaderCode(RoutesPrefix.byNamePrefix());
  }

}
