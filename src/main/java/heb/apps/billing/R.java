package heb.apps.billing;

public final class R {
    public static final class attr {
        /**  field specifying the text to draw. 
         */
        public static final int text = 0x7f0100c9;
        /**  field specifying the color of the text. 
         */
        public static final int text_color = 0x7f0100ca;
    }
    public static final class styleable {
        /** Attributes that can be used with a ImageText.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <thead>
           <tr><th>Attribute</th><th>Description</th></tr>
           </thead>
           <tr><td><code>{@link #ImageText_text heb.apps.billing:text}</code></td><td> field specifying the text to draw. </td></tr>
           <tr><td><code>{@link #ImageText_text_color heb.apps.billing:text_color}</code></td><td> field specifying the color of the text. </td></tr>
           </table>
           @see #ImageText_text
           @see #ImageText_text_color
         */
        public static final int[] ImageText = {
            0x7f0100c9, 0x7f0100ca
        };
        /**  field specifying the text to draw. 
          <p>May be a reference to another resource, in the form
          <code>"@[+][<i>package</i>:]<i>type</i>/<i>name</i></code> or 
          a theme attribute in the form
          <code>"?[<i>package</i>:][<i>type</i>/]<i>name</i></code>.
          
          
          @attr description
         */
        public static final int ImageText_text = 0;
        /**  field specifying the color of the text. 
          <p>May be a reference to another resource, in the form
          <code>"@[+][<i>package</i>:]<i>type</i>/<i>name</i></code> or 
          a theme attribute in the form
          <code>"?[<i>package</i>:][<i>type</i>/]<i>name</i></code>.
          
          
          @attr description
         */
        public static final int ImageText_text_color = 1;
    }
}
