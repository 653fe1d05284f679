// Stand-in for NewbieGuide (com.app.hubert.guide.model.HighlightOptions): what goes with a highlight (its guide layout).
package com.app.hubert.guide.model;

public class HighlightOptions {

    private RelativeGuide relativeGuide;

    public RelativeGuide getRelativeGuide() {
        return relativeGuide;
    }

    public static class Builder {

        private final HighlightOptions options = new HighlightOptions();

        public Builder setRelativeGuide(RelativeGuide relativeGuide) {
            options.relativeGuide = relativeGuide;
            return this;
        }

        public HighlightOptions build() {
            return options;
        }
    }
}
