/* Stand-in for com.html.text.convert.HtmlToPlainText: turns an HTML snippet into plain text with jsoup. */
package com.html.text.convert;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.NodeTraversor;
import org.jsoup.select.NodeVisitor;

public class HtmlToPlainText {

    private String html = "";

    public void setHtml(String html) {
        this.html = html != null ? html : "";
    }

    /**
     * The text of the HTML, entities decoded, with runs of white space collapsed; block elements
     * (paragraphs, headings, list items, divs...) and line breaks start new lines.
     */
    public String getPlainText() {
        Element body = Jsoup.parseBodyFragment(html).body();
        LineCollector collector = new LineCollector();
        NodeTraversor.traverse(collector, body);
        return collector.toString();
    }

    private static class LineCollector implements NodeVisitor {
        private final StringBuilder text = new StringBuilder();

        @Override
        public void head(Node node, int depth) {
            if (node instanceof TextNode) {
                String words = ((TextNode) node).text();
                if (words.trim().isEmpty()) {
                    appendSpace();
                } else {
                    if (Character.isWhitespace(words.charAt(0))) {
                        appendSpace();
                    }
                    text.append(words.trim());
                    if (Character.isWhitespace(words.charAt(words.length() - 1))) {
                        appendSpace();
                    }
                }
            } else if (node instanceof Element) {
                Element element = (Element) node;
                if (element.normalName().equals("br")) {
                    newLine();
                } else if (element.isBlock()) {
                    newLine();
                }
            }
        }

        @Override
        public void tail(Node node, int depth) {
            if (node instanceof Element && ((Element) node).isBlock()) {
                newLine();
            }
        }

        private void appendSpace() {
            int length = text.length();
            if (length > 0 && text.charAt(length - 1) != ' ' && text.charAt(length - 1) != '\n') {
                text.append(' ');
            }
        }

        private void newLine() {
            int length = text.length();
            while (length > 0 && text.charAt(length - 1) == ' ') {
                text.setLength(--length);
            }
            if (length > 0 && text.charAt(length - 1) != '\n') {
                text.append('\n');
            }
        }

        @Override
        public String toString() {
            return text.toString().trim();
        }
    }
}
