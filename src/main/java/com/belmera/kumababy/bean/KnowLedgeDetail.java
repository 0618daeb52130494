/*
 * Holds a response header and one knowledge article, whose only field here is its content string.
 */
package com.belmera.kumababy.bean;

/**
 * Description: 幼儿知识详情，content 为 HTML
 */
public class KnowLedgeDetail {
    private MessageheaderBean messageheader;
    private KnowledgeBean knowledge;

    public MessageheaderBean getMessageheader() {
        return messageheader;
    }

    public KnowledgeBean getKnowledge() {
        return knowledge;
    }

    public static class KnowledgeBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
